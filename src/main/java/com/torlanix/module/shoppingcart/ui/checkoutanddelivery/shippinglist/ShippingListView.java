package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeItem;
import com.torlanix.shipping.ShippingType;

import java.util.List;

/**
 * The cart's shipping types, one radio row each (the chosen one checked). A tap chooses a row: an
 * oversea row by its delivery type, any other by its position; a long tap asks for its options.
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
            final int position = i;
            final DisplayShippingTypeList shippingType = items.get(i).getShippingType();
            final boolean oversea = ShippingType.fromString(shippingType.getShippingProfileTypeDef()) == ShippingType.Oversea
                    && shippingType.getDeliveryTypeLists() != null && shippingType.getDeliveryTypeLists().size() == 1;
            RadioButton row = new RadioButton(getContext());
            row.setText(shippingType.getName() != null ? shippingType.getName()
                    : ShippingType.fromString(shippingType.getShippingProfileTypeDef()).getLabel(getContext()));
            row.setChecked(items.get(i).isSelected());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (oversea) {
                        DeliveryTypeList deliveryType = shippingType.getDeliveryTypeLists().get(0);
                        listener.onItemRemoved(deliveryType.getId());
                    } else {
                        listener.onQuantityChanged(position);
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onOtherOptionClick(position);
                    }
                    return true;
                }
            });
            addView(row);
        }
    }
}
