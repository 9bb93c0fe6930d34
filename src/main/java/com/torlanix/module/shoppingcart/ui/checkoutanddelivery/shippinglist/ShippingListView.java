/*
 * Builds a vertical stack of ShippingRadioView rows, one per shipping type, dropping the old rows
 * on each setup call. Every row is handed the same listener.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeItem;

import java.util.List;

/**
 * The cart's shipping types, one ShippingRadioView row each (ShippingRadioPresenter words it); a
 * row's taps go to the list's listener.
 */
public class ShippingListView extends LinearLayout {

    private OnShippingViewItemClickListener listener;

    public ShippingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnShippingViewItemClickListener(OnShippingViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setup(List<ShippingTypeItem> items, List<ShopShippingTypeDisplaySettingDetail> settings) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ShippingRadioView row = new ShippingRadioView(getContext());
            row.setupData(i, items.get(i), settings);
            // The listener is handed over as it stands when setup runs. A listener set later does
            // not reach rows already built, so set it before calling setup.
            row.setOnCheckRadioClickListener(listener);
            addView(row);
        }
    }
}
