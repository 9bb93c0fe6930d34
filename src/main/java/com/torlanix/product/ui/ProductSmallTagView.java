package com.torlanix.product.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlanix.base.utils.display.StyleColors;

/**
 * A small tag before a product page row's text (the kind of an applicable activity: "Gift",
 * "Coupon", a promotion's label), in the shop's promotion tag colours.
 */
public class ProductSmallTagView extends AppCompatTextView {

    public ProductSmallTagView(Context context) {
        this(context, null);
    }

    public ProductSmallTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setSingleLine(true);
        setPadding(Math.round(4 * density), 0, Math.round(4 * density), 0);
        setTextColor(StyleColors.getAsidebarPromotionTagFontColor());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(StyleColors.getAsidebarPromotionTagBackgroundColor());
        shape.setCornerRadius(2 * density);
        setBackground(shape);
    }
}
