/*
 * Binds a DeliveryTypeItem row that shows a temperature label, a hint of how much more to spend
 * for free shipping together with the shipping method's name, and a tappable layout. The
 * temperature label depends on both the product groups' temperatures and the delivery type's own
 * temperature setting. The shipping name comes from the item's display shipping type or, failing
 * that, from the ShippingType whose name matches the profile type string. Tapping the shipping
 * layout calls the listener's onClearAll.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.modules.session.CartItem;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.module.shoppingcart.ui.checksalepage.DeliveryTypeItem;
import com.torlanix.shipping.ShippingType;

public final class ShippingInfoViewHolder extends CheckSalePageAdapter.ItemViewHolder {

    @VisibleForTesting
    TextView freeShippingHint;
    /**
     * Receives onClearAll when the shipping layout is tapped.
     */
    CheckSalePageAdapter2.SalePageListener presenter;

    private TextView temperatureText;
    private LinearLayout shippingLayout;

    public ShippingInfoViewHolder(View itemView, CheckSalePageAdapter2.SalePageListener presenter) {
        super(itemView);

        this.presenter = presenter;
        temperatureText = itemView.findViewById(R.id.shipping_temperature_type);
        freeShippingHint = itemView
                .findViewById(R.id.shoppingcart_salepage_free_shipping_hint);
        shippingLayout = itemView.findViewById(R.id.shipping_layout);
    }

    @Override
    public void bind(CartItem data) {
        DeliveryTypeItem item = (DeliveryTypeItem) data;
        super.bind(item);

        // a refrigerated or frozen product means not all products are at normal temperature
        boolean allProductNormal = true;
        // A single refrigerated or frozen group is enough to clear the flag; an empty group list
        // leaves it true.
        for (SalePageGroupList list : item.salePageGroups) {
            TemperatureTypeDef temperatureTypeDef = TemperatureTypeDef.from(list.getTemperatureTypeDef());
            switch (temperatureTypeDef) {
            case Refrigerator:
            case Freezer:
                allProductNormal = false;
                break;
            default:
                break;
            }
        }

        // 第二層判斷有無指定配送區域的溫層設定
        if (TemperatureTypeDef.Normal.name().equals(
                item.deliveryType.getTemperatureTypeDef())) {
            // Example: a Normal delivery with groups [Normal, Freezer] gives allProductNormal
            // false, so the normal-temperature label is shown. With only normal groups, the label
            // is hidden but keeps its space, because it is set to INVISIBLE.
            if (allProductNormal) {
                temperatureText.setVisibility(View.INVISIBLE);
            } else {
                temperatureText.setVisibility(View.VISIBLE);
                temperatureText.setText(itemView.getContext().getString(
                        R.string.shoppingcart_normal_temperature));
            }
        } else if (TemperatureTypeDef.Refrigerator.name().equals(
                item.deliveryType.getTemperatureTypeDef())) {
            // Refrigerated and frozen deliveries always show their label, whatever the groups
            // hold. A delivery temperature that matches none of the three names leaves the label's
            // visibility and text as they were.
            temperatureText.setVisibility(View.VISIBLE);
            temperatureText.setText(itemView.getContext().getString(
                    R.string.shoppingcart_refrigator_temperature));
        } else if (TemperatureTypeDef.Freezer.name().equals(
                item.deliveryType.getTemperatureTypeDef())) {
            temperatureText.setVisibility(View.VISIBLE);
            temperatureText.setText(itemView.getContext().getString(
                    R.string.shoppingcart_freezer_temperature));
        }

        String shippingProfileTypeDef = item.deliveryType.getShippingProfileTypeDef();
        // Stays empty when displayShippingType is null or has no name.
        String displayShippingName = "";
        if (item.displayShippingType != null) {
            displayShippingName = item.displayShippingType.getName();
        }

        String shippingProfileName = "";
        // A non-empty display name wins. Otherwise the profile type string is compared with each
        // ShippingType name in turn, and when none matches, the name stays empty and the hint is
        // formatted with an empty name.
        if (!StringUtils.isNullOrEmpty(displayShippingName)) {
            shippingProfileName = displayShippingName;
        } else if (ShippingType.Family.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.Family.getLabel(itemView.getContext());
        } else if (ShippingType.SevenEleven.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.SevenEleven.getLabel(itemView.getContext());
        } else if (ShippingType.Home.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.Home.getLabel(itemView.getContext());
        } else if (ShippingType.LocationPickup.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.LocationPickup
                    .getLabel(itemView.getContext());
        } else if (ShippingType.FamilyPickup.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.FamilyPickup
                    .getLabel(itemView.getContext());
        } else if (ShippingType.SevenElevenPickup.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.SevenElevenPickup
                    .getLabel(itemView.getContext());
        } else if (ShippingType.CircleKPickup.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.CircleKPickup
                    .getLabel(itemView.getContext());
        } else if (ShippingType.CashOnDelivery.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.CashOnDelivery
                    .getLabel(itemView.getContext());
        } else if (ShippingType.Oversea.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.Oversea
                    .getLabel(itemView.getContext());
        } else if (ShippingType.PartialPickup.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.PartialPickup
                    .getLabel(itemView.getContext());
        } else if (ShippingType.AlfredPickup.name()
                .equals(shippingProfileTypeDef)) {
            shippingProfileName = ShippingType.AlfredPickup
                    .getLabel(itemView.getContext());
        }

        // The price is formatted with its currency symbol and placed, together with the shipping
        // name, into the free-delivery hint string.
        PriceFormatter priceFormatter = PriceFormatHelper
                .getInstance()
                .createFormatter(item.price);
        priceFormatter.showSymbol = true;
        freeShippingHint.setText(itemView.getContext().getString(
                R.string.shoppingcart_more_for_free_delivery,
                priceFormatter.toString(), shippingProfileName));

        // A new listener replaces the old one on every bind, so a recycled holder carries no state
        // over from the previous item.
        shippingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClearAll();
            }
        });
    }
}
