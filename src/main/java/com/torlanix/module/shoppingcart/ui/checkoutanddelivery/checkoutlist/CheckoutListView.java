package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.R;

import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem;

import java.util.List;

/**
 * The cart's pay types, one radio row each (the chosen one checked); a tap on a row chooses it.
 * An instalment plan's row is followed by its bank count, which opens its banks.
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
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            RadioButton row = new RadioButton(getContext());
            row.setText(items.get(i).getPayType().getDisplayName());
            row.setChecked(items.get(i).isSelected());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStepSelected(position);
                    }
                }
            });
            addView(row);
            // An instalment plan offers its banks (InstallmentBankListFragment).
            final PayTypeItem item = items.get(i);
            if (item.getPayType().getInstallmentType() != null && item.getPayType().getInstallmentType().getBankList() != null
                    && !item.getPayType().getInstallmentType().getBankList().isEmpty()) {
                TextView banks = new TextView(getContext());
                banks.setText(getContext().getString(R.string.salepage_paymentmethod_installment_bank_count,
                        String.valueOf(item.getPayType().getInstallmentType().getBankList().size())));
                banks.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPayTypeInfoClick(item);
                        }
                    }
                });
                addView(banks);
            }
        }
    }
}
