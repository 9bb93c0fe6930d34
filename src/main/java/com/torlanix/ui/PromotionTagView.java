/*
 * Builds a one-line row from a coloured tag and a title that fills the rest of the width. Sizes
 * are turned from dp into pixels once, in the constructor, and setTagColors uses them.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A promotion line: a small coloured tag (e.g. "Gift", "E-coupon") followed by the promotion's
 * title on one line.
 */
public class PromotionTagView extends LinearLayout {

    private final TextView tagView;
    private final TextView titleView;
    private final int strokeWidth;
    private final float cornerRadius;

    public PromotionTagView(Context context) {
        this(context, null);
    }

    public PromotionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // The border is at least one pixel wide and scales with density; for example, density
        // 2.625 rounds to 3px.
        strokeWidth = Math.max(1, Math.round(density));
        // Corner radius of 2dp, kept in pixels for setTagColors.
        cornerRadius = 2 * density;
        int padding = Math.round(4 * density);

        tagView = new TextView(context);
        // The tag text is in sp, so it follows the user's font size, and it keeps its natural
        // width.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setSingleLine(true);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // With zero width and weight 1, the title takes whatever width the tag leaves, and a long
        // title is cut with an ellipsis at its end instead of pushing the tag.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = Math.round(8 * density);
        addView(titleView, titleParams);
    }

    /** The tag's fill and border colours. */
    public void setTagColors(int backgroundColor, int borderColor) {
        // Each call builds a new rounded drawable from the stored stroke width and radius; until
        // the first call the tag has no background.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setStroke(strokeWidth, borderColor);
        shape.setCornerRadius(cornerRadius);
        tagView.setBackground(shape);
    }

    public void setTagText(String text) {
        tagView.setText(text);
    }

    public void setTagTextColor(int color) {
        tagView.setTextColor(color);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
