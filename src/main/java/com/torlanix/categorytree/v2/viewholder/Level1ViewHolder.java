/*
 * Binds a top-level category row: the arrow shows whether the group has children and is expanded,
 * the title is highlighted when the group is selected or expanded, and promote mode adds the
 * count. Taps go to an OnLevel1ClickListener, either as expand/collapse requests or as a plain
 * click with the row's position. The holder only reads the expanded and selected flags and never
 * sets them, so a change shows only after the row is bound again.
 */
package com.torlanix.categorytree.v2.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryGroupItem;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.model.category.ICategory;
import com.torlanix.drawable.DrawableUtils;

public final class Level1ViewHolder extends CategoryViewHolder {

    /**
     * When true, a tap on the row itself always reports onLevel1Click; when false, a tap on a row
     * with children toggles expansion instead.
     */
    private boolean clickExpands;
    private final ImageView arrowView;
    private final TextView titleView;
    /**
     * Replaced on every bind; the click listeners read this field rather than the bind argument,
     * so they act on the item the holder currently shows.
     */
    private CategoryGroupItem selectedItem;
    private CategoryTreeAdapter.OnLevel1ClickListener listener;

    /**
     * A null or an empty child list both count as no children.
     */
    private static boolean hasChildren(ICategory category) {
        return category.getChildList() != null && category.getChildList().size() > 0;
    }

    public Level1ViewHolder(boolean clickExpands, View itemView, CategoryTreeAdapter.OnLevel1ClickListener listener) {
        super(itemView);
        this.clickExpands = clickExpands;
        arrowView = (ImageView) itemView.findViewById(R.id.category_l1_arrow);
        titleView = (TextView) itemView.findViewById(R.id.category_l1_title);
        this.listener = listener;

        DrawableUtils.setTextColorStates(titleView,
                StyleColors.getCategoryTreeL1FontColor(),
                CmsColorHelper.getInstance().getBlack20Color(Color.BLACK));
    }

    @Override
    public void bind(final CategoryNode data, boolean promote){
        selectedItem = (CategoryGroupItem) data;
        final ICategory category = selectedItem.category;

        if (hasChildren(category)) {
            arrowView.setVisibility(View.VISIBLE);

            // Up arrow for an expanded group, down arrow otherwise; both get the same tint.
            if (selectedItem.expanded) {
                Drawable drawable = TorlaNixApp.application.getResources().getDrawable(R.drawable.icon_common_uparrow);
                DrawableUtils.tintDrawable(drawable,
                        StyleColors.getGlobalStyleColor(),
                        CmsColorHelper.getInstance().getBlack20Color(Color.BLACK));
                arrowView.setImageDrawable(drawable);
            } else {
                Drawable drawable = TorlaNixApp.application.getResources().getDrawable(R.drawable.icon_common_downarrow);
                DrawableUtils.tintDrawable(drawable,
                        StyleColors.getGlobalStyleColor(),
                        CmsColorHelper.getInstance().getBlack20Color(Color.BLACK));
                arrowView.setImageDrawable(drawable);
            }
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            arrowView.setVisibility(View.INVISIBLE);
        }

        // Both branches set every state because a recycled holder keeps the look of its previous
        // row; an expanded group is drawn as selected even when its selected flag is false.
        if (!selectedItem.selected && !selectedItem.expanded) {
            titleView.setSelected(false);
            titleView.getPaint().setFakeBoldText(false);
            itemView.setSelected(false);
            arrowView.setSelected(false);
        } else {
            titleView.setSelected(true);
            titleView.getPaint().setFakeBoldText(true);
            itemView.setSelected(true);
            arrowView.setSelected(true);
        }

        // The format string receives the name and then the count, in that order.
        if (promote) {
            titleView.setText(String.format(
                    itemView.getContext().getString(R.string.strings_promote_promote_title),
                    category.getName(),category.getCount()));
        } else {
            titleView.setText(category.getName());
        }

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChildren(selectedItem.category)) {
                    if (selectedItem.expanded) {
                        listener.onCollapse();
                    } else {
                        listener.onExpand(selectedItem);
                    }
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: clickExpands false, two children, collapsed gives onExpand;
                // clickExpands true, or no children, gives onLevel1Click with getLayoutPosition(),
                // the position in the latest layout.
                if (!clickExpands && hasChildren(selectedItem.category)) {
                    if (selectedItem.expanded) {
                        listener.onCollapse();
                    } else {
                        listener.onExpand(selectedItem);
                    }
                } else {
                    listener.onLevel1Click(selectedItem, getLayoutPosition());
                }
            }
        });
    }
}
