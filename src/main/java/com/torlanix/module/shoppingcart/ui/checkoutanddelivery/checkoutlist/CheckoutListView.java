/*
 * Builds a vertical stack of CheckoutRadioView rows from a list of pay types, rebuilding it from
 * scratch on each setup call. A tap on a row reports the row's index through onStepSelected. A tap
 * on the row's bank count view reports the row's PayTypeItem through onPayTypeInfoClick. The
 * listener is read when the tap happens, so it can be set before or after setup.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlanix.R;

import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem;

import java.util.List;

/**
 * The cart's pay types, one CheckoutRadioView row each; a tap on a row chooses it, and an
 * instalment plan's bank count opens its banks.
 */
public class CheckoutListView extends LinearLayout {

    private CheckoutListItemListener listener;

    public CheckoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckoutViewItemClickListener(CheckoutListItemListener listener) {
        this.listener = listener;
    }

    public void setup(List<PayTypeItem> items, List<ShopPayTypeDisplaySettingDetail> settings) {
        // Old rows are dropped first, so repeated setup calls do not stack duplicate rows.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copying the loop values into finals lets each row's callbacks capture their own
            // index and pay type; for example, the third row always reports 2.
            final int position = i;
            final PayTypeItem item = items.get(i);
            CheckoutRadioView row = new CheckoutRadioView(getContext());
            row.setupData(i, item, settings);
            // The pay type passed to this callback is not used; the listener gets the captured
            // index instead.
            row.setOnCheckRadioClickListener(new OnCheckoutRadioClickListener() {
                @Override
                public void onPayTypeSelected(@NonNull PayTypeItem payTypeItem) {
                    if (listener != null) {
                        listener.onStepSelected(position);
                    }
                }
            });
            row.findViewById(R.id.checkout_radio_banks).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayTypeInfoClick(item);
                    }
                }
            });
            addView(row);
        }
    }
}
