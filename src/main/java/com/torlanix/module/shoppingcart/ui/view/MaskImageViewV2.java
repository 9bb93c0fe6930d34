package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A cart item's picture with a mask over it (a dark cover with a word, e.g. "sold out") and a
 * tag in its corner (e.g. "pre-order"). The owner shows or hides maskLayout and tagLayout and
 * sets their texts; the picture, the mask and the tag stand in imageContainer, which the owner
 * adds to this view.
 */
public class MaskImageViewV2 extends FrameLayout {

    public FrameLayout imageContainer;
    public ImageView imageView;
    public View maskLayout;
    public TextView maskText;
    public View tagLayout;
    public TextView tagText;

    public MaskImageViewV2(Context context) {
        super(context);
        init(context);
    }

    public MaskImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageContainer = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageContainer.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        maskText = new TextView(context);
        maskText.setTextColor(Color.WHITE);
        maskText.setGravity(Gravity.CENTER);
        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(0x99000000);
        mask.addView(maskText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mask.setVisibility(GONE);
        maskLayout = mask;
        imageContainer.addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tagText = new TextView(context);
        tagText.setTextColor(Color.WHITE);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tagText.setPadding(padding * 2, padding, padding * 2, padding);
        FrameLayout tag = new FrameLayout(context);
        tag.setBackgroundColor(0xFFE5004F);
        tag.addView(tagText);
        tag.setVisibility(GONE);
        tagLayout = tag;
        imageContainer.addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        addView(imageContainer);
    }
}
