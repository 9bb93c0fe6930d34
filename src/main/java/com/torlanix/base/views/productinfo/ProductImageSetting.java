package com.torlanix.base.views.productinfo;

import android.widget.ImageView;

/**
 * How product image views size and crop their images: the height-to-width ratio and the scale
 * type. A null field leaves the view's own value.
 */
public final class ProductImageSetting {
    public Double ratio;
    public ImageView.ScaleType scaleType;
}
