/*
 * Turns a delivery option's fee type into a display category and a localized fee sentence for the
 * cart's shipping options. getShippingFeeStatus and getShippingFeeText branch on the same fee-type
 * names: Fixed, Free and OverPrice. OverPrice is further split on whether the cart has reached its
 * free-shipping threshold. The sentence can embed a temperature label from getTemperatureText and
 * prices from formatPrice, both read through the application's string resources.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import com.torlanix.R;

import com.torlanix.AppInitializer;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;

import java.math.BigDecimal;

public final class ShippingFeeText {

    /**
     * None is the fallback for any unmatched fee type, and NotReachFreeFee arises only from
     * OverPrice below its threshold.
     */
    public enum ShippingFeeStatus {
        None, Fixed, FreeFee, NotReachFreeFee
    }

    /**
     * Matches the fee-type string against enum names. Fixed and WeightBilling both give Fixed, and
     * Free gives FreeFee. OverPrice gives FreeFee or NotReachFreeFee by getIsReachFreeFee, so a
     * cart past its threshold shows the same status as a free option.
     */
    public static ShippingFeeStatus getShippingFeeStatus(DeliveryTypeList shippingType) {
        if (shippingType.getFeeTypeDef().equals(FeeTypeDef.Fixed.name()) ||
            shippingType.getFeeTypeDef().equals(FeeTypeDef.WeightBilling.name())) {
            return ShippingFeeStatus.Fixed;
        }

        else if (shippingType.getFeeTypeDef().equals(FeeTypeDef.Free.name())) {
            return ShippingFeeStatus.FreeFee;
        }

        else if (shippingType.getFeeTypeDef().equals(FeeTypeDef.OverPrice.name())) {
            if (shippingType.getIsReachFreeFee()) {
                return ShippingFeeStatus.FreeFee;
            } else {
                return ShippingFeeStatus.NotReachFreeFee;
            }
        }

        return ShippingFeeStatus.None;
    }

    /**
     * Each fee type has a plain and a temperature variant, chosen by whether the label is empty.
     * The label is empty when shouldShowTemperature is false or the temperature type is
     * unrecognized. A fee type other than Fixed, Free or OverPrice returns the empty string.
     */
    public final CharSequence getShippingFeeText(DeliveryTypeList shippingType, boolean shouldShowTemperature) {
        String text = "";

        String temperatureText = shouldShowTemperature ? getTemperatureText(shippingType) : "";

        // 固定運費用語
        if (shippingType.getFeeTypeDef().equals(FeeTypeDef.Fixed.name())) {

            // 當沒有商品使用到溫層
            if (temperatureText.isEmpty()) {
                text = AppInitializer.application.getString(R.string.shoppingcart_fix_shipping_fee,
                                                formatPrice(shippingType.getFee()));
            }

            // 當有商品使用到溫層
            else {
                text = AppInitializer.application.getString(R.string.shoppingcart_fix_shipping_fee_temperature,
                                                temperatureText,
                                                formatPrice(shippingType.getFee()));
            }
        }

        // 免運費用語
        else if (shippingType.getFeeTypeDef().equals(FeeTypeDef.Free.name())) {

            // 當沒有商品使用到溫層
            if (temperatureText.isEmpty()) {
                text = AppInitializer.application.getString(R.string.shoppingcart_free_shipping_fee_no_temperature_wording);
            }

            // 當有商品使用到溫層
            else {
                text = AppInitializer.application.getString(R.string.shoppingcart_free_shipping_fee_wording,
                                                temperatureText);
            }
        }

        // 購物車滿額免運
        else if (shippingType.getFeeTypeDef().equals(FeeTypeDef.OverPrice.name())) {

            // 已達到滿額免運
            if (shippingType.getIsReachFreeFee()) {

                // 當沒有商品使用到溫層
                if (temperatureText.isEmpty()) {
                    text = AppInitializer.application.getString(R.string.shoppingcart_already_reach_free_fee,
                                                    formatPrice(shippingType.getOverPrice()));
                }

                // 當有商品使用到溫層
                else {
                    // Argument order differs per resource and must match its placeholders: here
                    // the threshold comes before the temperature, while the Fixed variant takes
                    // the temperature before the fee.
                    text = AppInitializer.application.getString(R.string.shoppingcart_already_reach_free_fee_temperature,
                                                    formatPrice(shippingType.getOverPrice()),
                                                    temperatureText);
                }
            }

            // 尚未達到滿額免運
            else {

                // 當沒有商品使用到溫層
                if (temperatureText.isEmpty()) {
                    text = AppInitializer.application.getString(R.string.shoppingcart_not_reach_free_fee_wording,
                                                    formatPrice(shippingType.getOverPrice()),
                                                    formatPrice(shippingType.getFee()));
                }

                // 當有商品使用到溫層
                else {
                    // Both not-reached variants put the threshold first and the fee last; for
                    // example, a 1000 threshold with an 80 fee fills the first and last price
                    // slots.
                    text = AppInitializer.application.getString(R.string.shoppingcart_not_reach_free_fee_temperature_wording,
                                                    formatPrice(shippingType.getOverPrice()),
                                                    temperatureText,
                                                    formatPrice(shippingType.getFee()));
                }
            }
        }

        return text;
    }

    // Formats a price with the currency symbol.
    private static String formatPrice(BigDecimal price) {
        PriceFormatter formatter = PriceFormatHelper.format(price);
        // The symbol flag is set on the formatter before toString renders it.
        formatter.showSymbol = true;
        return formatter.toString();
    }

    /**
     * equals is called on the enum name, not on the field, so a null temperature type yields the
     * empty label that getShippingFeeText treats as no temperature.
     */
    private static String getTemperatureText(DeliveryTypeList shippingType) {
        String temperatureText = "";
        String temperatureTypeDef = shippingType.getTemperatureTypeDef();

        if (TemperatureTypeDef.Normal.name().equals(temperatureTypeDef)) {
            temperatureText = AppInitializer.application.getString(R.string.shoppingcart_normal_temperature);
        } else if (TemperatureTypeDef.Refrigerator.name().equals(temperatureTypeDef)) {
            temperatureText = AppInitializer.application.getString(R.string.shoppingcart_refrigator_temperature);
        } else if (TemperatureTypeDef.Freezer.name().equals(temperatureTypeDef)) {
            temperatureText = AppInitializer.application.getString(R.string.shoppingcart_freezer_temperature);
        }

        return temperatureText;
    }

}
