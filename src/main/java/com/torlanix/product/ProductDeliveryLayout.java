/*
 * A LinearLayout that inflates product_delivery_layout into itself from each of its four
 * constructors, and keeps the context and the inflated product_delivery_layout child in public
 * fields for callers to fill.
 */
package com.torlanix.product;

import com.torlanix.R;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;


public class ProductDeliveryLayout extends LinearLayout {

    public Context context;
    public LinearLayout deliveryLayout;

    public ProductDeliveryLayout(Context context) {
        super(context);
        this.initView(context);
    }

    public ProductDeliveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ProductDeliveryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Needs API 21 because the four-argument LinearLayout constructor it calls exists only from
     * Lollipop on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDeliveryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    private void initView(Context ctx) {
        context = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.product_delivery_layout, this);
        // The lookup searches the children just inflated, so it yields null if that layout has no
        // such id.
        deliveryLayout = findViewById(R.id.product_delivery_layout);
    }
}
