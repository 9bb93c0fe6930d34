/*
 * Binds a second-level category row: the title shows the name, or name and count in promote mode,
 * selection is drawn through the pressed state, and a tap reports the leaf and its layout position
 * to an OnLevel2ClickListener.
 */
package com.torlanix.categorytree.v2.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryLeafItem;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.model.category.ICategory;
import com.torlanix.drawable.DrawableUtils;

public final class Level2ViewHolder extends CategoryViewHolder {

    private final TextView titleView;

    private CategoryLeafItem selectedItem;

    private CategoryTreeAdapter.OnLevel2ClickListener listener;

    public Level2ViewHolder(View itemView, CategoryTreeAdapter.OnLevel2ClickListener listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.category_l2_title);
        this.listener = listener;

        // Title color and row background state lists are set once here, so bind only has to toggle
        // view states.
        DrawableUtils.setTextColorStates(titleView,
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getCategoryTreeL2FontColor(),R.color.default_sub_theme_color),
                CmsColorHelper.getInstance().getBlack20Color(Color.BLACK));
        DrawableUtils.setBackgroundStates(itemView,
                CmsColorHelper.getInstance().getMainThemeColor(Color.parseColor("#D3D3D3"),R.color.default_main_theme_color),
                CmsColorHelper.getInstance().getBlack94Color(Color.parseColor("#F5F5F5")));
    }

    @Override
    public void bind(final CategoryNode data, boolean promote){
        this.selectedItem = (CategoryLeafItem) data;
        ICategory category = data.getCategory();
        if (promote) {
            titleView.setText(String.format(
                    itemView.getContext().getString(R.string.strings_promote_promote_title),
                    category.getName(),category.getCount()));
        } else {
            titleView.setText(category.getName());
        }

        // Selection uses the pressed state, not the selected state used by Level1ViewHolder; both
        // branches run so a recycled row drops an earlier highlight.
        if (data.isSelected()) {
            titleView.setPressed(true);
            itemView.setPressed(true);
        } else {
            titleView.setPressed(false);
            itemView.setPressed(false);
        }

        // The listener reads selectedItem, which each bind replaces, so a tap refers to the item
        // currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLevel2Click(selectedItem, getLayoutPosition());
            }
        });
    }
}
