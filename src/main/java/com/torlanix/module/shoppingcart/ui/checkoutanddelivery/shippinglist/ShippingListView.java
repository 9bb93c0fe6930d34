package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeItem;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShippingFeeText;
import com.torlanix.shipping.ShippingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart's shipping types, one radio row each (the chosen one checked) as ShippingRadioPresenter
 * words them: the name (an oversea row: its delivery type's), the total fee, the chosen delivery
 * types with their fee wording (ShippingFeeText) and, when a temperature zone offers more than one
 * delivery type, "Other options"; a store pickup also offers its store list. A tap chooses a row: an oversea row by its delivery type, any
 * other by its position.
 */
public class ShippingListView extends LinearLayout {

    private OnShippingViewItemClickListener listener;

    private final ShippingFeeText feeText = new ShippingFeeText();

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
            final List<DeliveryTypeList> deliveryTypes = shippingType.getDeliveryTypeLists() != null
                    ? shippingType.getDeliveryTypeLists() : new ArrayList<DeliveryTypeList>();
            final boolean oversea = ShippingType.fromString(shippingType.getShippingProfileTypeDef()) == ShippingType.Oversea
                    && deliveryTypes.size() == 1;
            RadioButton row = new RadioButton(getContext());
            if (oversea) {
                row.setText(deliveryTypes.get(0).getTypeName());
            } else {
                row.setText(shippingType.getName() != null ? shippingType.getName()
                        : ShippingType.fromString(shippingType.getShippingProfileTypeDef()).getLabel(getContext()));
            }
            row.setChecked(items.get(i).isSelected());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (oversea) {
                        DeliveryTypeList deliveryType = deliveryTypes.get(0);
                        listener.onItemRemoved(deliveryType.getId());
                    } else {
                        listener.onQuantityChanged(position);
                    }
                }
            });
            addView(row);
            // A store pickup offers its store list.
            if (ShippingType.fromString(shippingType.getShippingProfileTypeDef()) == ShippingType.LocationPickup) {
                addText(getContext().getString(R.string.shoppingcart_store_list)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openShoppingCartStoreList(getContext());
                    }
                });
            }

            BigDecimal totalFee = shippingType.getTotalFee() != null ? shippingType.getTotalFee() : BigDecimal.ZERO;
            addText(totalFee.compareTo(BigDecimal.ZERO) == 0 ? getContext().getString(R.string.shoppingcart_free_shipping_fee)
                    : PriceFormatHelper.format(totalFee).withSymbol().toString());

            // Zones in the order normal, refrigerator, freezer; more than one type in a zone offers the other options.
            boolean normalOnly = true;
            Map<String, Integer> perZone = new HashMap<>();
            List<DeliveryTypeList> ordered = new ArrayList<>();
            for (TemperatureTypeDef zone : new TemperatureTypeDef[]{TemperatureTypeDef.Normal, TemperatureTypeDef.Refrigerator, TemperatureTypeDef.Freezer}) {
                for (DeliveryTypeList deliveryType : deliveryTypes) {
                    if (zone.name().equals(deliveryType.getTemperatureTypeDef())) {
                        ordered.add(deliveryType);
                        Integer count = perZone.get(zone.name());
                        perZone.put(zone.name(), count == null ? 1 : count + 1);
                        normalOnly &= zone == TemperatureTypeDef.Normal;
                    }
                }
            }
            if (oversea) {
                addText(feeText.getShippingFeeText(deliveryTypes.get(0), !normalOnly));
            } else {
                for (DeliveryTypeList deliveryType : ordered) {
                    if (Boolean.TRUE.equals(deliveryType.getIsSelected())) {
                        String fee = feeText.getShippingFeeText(deliveryType, !normalOnly).toString();
                        addText((deliveryType.getTypeName() != null ? deliveryType.getTypeName() : "")
                                + (fee.isEmpty() ? "" : getContext().getString(R.string.shoppingcart_text_with_parentheses, fee)));
                    }
                }
            }
            for (Integer count : perZone.values()) {
                if (count > 1) {
                    TextView otherOption = addText(getContext().getString(R.string.shoppingcart_other_option));
                    otherOption.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onOtherOptionClick(position);
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private TextView addText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
        return view;
    }
}
