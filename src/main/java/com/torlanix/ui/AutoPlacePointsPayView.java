package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.product.sku.SkuFlowLayout;

/**
 * The row of ways to pay for a points-pay product; one of them is chosen.
 */
public class AutoPlacePointsPayView extends LinearLayout {

    public CustomAutoPlacePointsPayButtonAdapter buttonAdapter;
    public SkuFlowLayout flowLayout;
    public int totalWidth;
    private String propName;

    public AutoPlacePointsPayView(Context context) {
        this(context, null);
    }

    public AutoPlacePointsPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(CustomAutoPlacePointsPayButtonAdapter adapter) {
        this.buttonAdapter = adapter;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropName() {
        return propName;
    }

    /** Marks the button at the position as the chosen one. */
    public void setSelect(int position) {
        for (int i = 0; i < buttonAdapter.buttonsInSection.size(); i++) {
            buttonAdapter.buttonsInSection.get(i).setSelected(i == position);
        }
    }
}
