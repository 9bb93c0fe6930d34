/*
 * Renders a list of tag strings as small bordered chips that wrap across lines. setTags rebuilds
 * the whole content on each call: it clears this layout, adds a fresh SkuFlowLayout and inflates
 * one TextView per tag into it. It colours the text, border and fill through CmsColorHelper.
 */
package com.torlanix.product.firstscreen.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.product.sku.SkuFlowLayout;

import java.util.List;

public class ProductTagView extends LinearLayout {

    public ProductTagView(Context context) {
        super(context);
    }

    public ProductTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setTags(List<String> tags) {
        // Clearing first makes repeated calls replace the tags instead of stacking a second flow
        // layout.
        removeAllViews();

        // Spacing between chips comes from dimension resources; an empty tag list still leaves
        // this empty flow layout attached.
        SkuFlowLayout skuFlowLayout = new SkuFlowLayout(getContext());
        skuFlowLayout.setItemSideMargin(DisplayUtils.getDimensionPixelSize(R.dimen.small_margin_right));
        skuFlowLayout.setItemBottomMargin(DisplayUtils.getDimensionPixelSize(R.dimen.small_margin_bottom));
        skuFlowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        addView(skuFlowLayout);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String tag : tags) {
            // Inflating with this view as parent but attachToRoot false gives the TextView layout
            // params without adding it here; it is added to the flow layout instead.
            TextView tv = (TextView) inflater.inflate(R.layout.layout_product_tag_textview, this, false);
            tv.setTextColor(CmsColorHelper.getInstance().getRedAlpha60Color(getContext().getResources().getColor(R.color.font_secondary_tag)));

            // Each chip gets its own GradientDrawable, so no drawable state is shared between
            // chips: a 1 dp stroke, a white-based fill and 2 dp corners.
            GradientDrawable background = new GradientDrawable();
            background.setStroke(DisplayUtils.dpToPx(1f, getContext().getResources().getDisplayMetrics()),
                    CmsColorHelper.getInstance().getRedAlpha8Color(getContext().getResources().getColor(R.color.bg_secondary_tag_frame)));
            background.setColor(CmsColorHelper.getInstance().getRedAlpha8Color(Color.WHITE));
            background.setCornerRadius(DisplayUtils.dpToPx(2f, getContext().getResources().getDisplayMetrics()));

            // Padding of 4 dp on every side is converted to pixels with the current display
            // metrics.
            tv.setPadding(DisplayUtils.dpToPx(4f, getContext().getResources().getDisplayMetrics()),
                    DisplayUtils.dpToPx(4f, getContext().getResources().getDisplayMetrics()),
                    DisplayUtils.dpToPx(4f, getContext().getResources().getDisplayMetrics()),
                    DisplayUtils.dpToPx(4f, getContext().getResources().getDisplayMetrics()));
            tv.setBackground(background);
            tv.setText(tag);

            skuFlowLayout.addView(tv);
        }
    }
}
