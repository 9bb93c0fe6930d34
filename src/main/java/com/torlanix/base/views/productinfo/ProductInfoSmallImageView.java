/*
 * An ImageView whose height is its width times a ratio, with its scale type applied at measure
 * time. A ProductImageSetting can override either one, and a null field keeps the default of 1 or
 * FIT_CENTER.
 */
package com.torlanix.base.views.productinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProductInfoSmallImageView extends ImageView
        implements ICustomSetting {

    private double ratio = 1;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public ProductInfoSmallImageView(Context context) {
        super(context);
    }

    public ProductInfoSmallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec size is used and super.onMeasure is not called, so the drawable's size is
        // ignored, e.g. width 300 with ratio 1.5 gives 450.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = (int) (width * ratio);
        this.setScaleType(scaleType);
        this.setMeasuredDimension(width, height);
    }

    @Override
    public void setCustomSetting(ProductImageSetting setting) {
        if (setting.ratio != null) {
            this.ratio = setting.ratio;
        }
        if (setting.scaleType != null) {
            this.scaleType = setting.scaleType;
        }
    }
}
