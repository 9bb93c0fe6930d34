/*
 * Builds Facebook app-event parameter bundles for cart, checkout, purchase, content view,
 * wishlist, registration, search and payment-method actions. It hands each bundle either to
 * FacebookManager.logEvent with a value amount, or to the static FacebookSession.logAppEvent and
 * logPurchase. Product events share the content type, content id, description and currency keys.
 * Cart-based events read totals and line items from a ShoppingCartV4. Line items are serialized by
 * the two private builders into a JSON array string under fb_content. Apart from the static
 * labels, every method is static and keeps no state between calls.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.facebook.FacebookSession;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.helper.CaseInsensitiveFinder;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook 記錄內容接口
 */
final class FacebookEvents {

    /**
     * These labels are resolved once at class load, so TorlaNixApp.application must already be set.
     * A later locale change does not update them.
     */
    private static final String addToCartLabel = TorlaNixApp.application.getString(R.string.fb_event_add_shopping_cart);
    private static final String checkoutLabel = TorlaNixApp.application.getString(R.string.fb_event_shopping_cart_checkout);
    private static final String phoneLoginLabel = TorlaNixApp.application.getString(R.string.fb_event_phone_login);
    private static final String fbLoginLabel = TorlaNixApp.application.getString(R.string.fb_event_fb_login);
    private static final String productLabel = TorlaNixApp.application.getString(R.string.fb_event_product);

    /**
     * 付款成功事件
     */
    public static void logPurchase(Context context, String skuId, String searchKeyword,
            String currencyType, int qty, ShoppingCartV4 shoppingCartV4,String transactionId) {
        // The purchase value is the cart's total payment, while logInitiatedCheckout uses the
        // subtotal; the shipping fee travels separately under shippingfee.
        double total = shoppingCartV4.getShoppingCartData()
                .getTotalPayment().doubleValue();
        boolean couponUsed = hasCouponUsed(shoppingCartV4);
        double shippingFee = shoppingCartV4.getShoppingCartData().getTotalFee().doubleValue();
        Bundle params = new Bundle();
        params.putString("fb_content_type", productLabel);
        params.putString("fb_content_id", skuId);
        params.putString("fb_description", searchKeyword);
        params.putInt("fb_num_items", qty);
        params.putString("fb_currency", currencyType);
        // Sent as the string "1" or "0", not as a boolean.
        params.putString("CouponUsed", couponUsed ? "1" : "0");
        params.putDouble("shippingfee", shippingFee);
        params.putString("transaction_id", transactionId);
        // Every line item of every sale-page group goes into fb_content, not only the product
        // named by skuId.
        params.putString("fb_content", buildProductsJson(shoppingCartV4.getShoppingCartData()
                .getSalePageGroupList()));
        FacebookManager.getInstance();
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency and NullPointerException for null. In either case the exception leaves this
        // method and no purchase is logged.
        FacebookSession.logPurchase(context, total,
                Currency.getInstance(currencyType), params);
    }

    /**
     * 初始化結帳事件
     */
    public static void logInitiatedCheckout(Context context, String skuId,
            String productTitle, String currencyType, int qty, ShoppingCartV4 shoppingCartV4) {

        // Uses the subtotal as the event value, unlike logPurchase, which uses the total payment.
        double total = shoppingCartV4.getShoppingCartData().getSubTotalPayment().doubleValue();
        Bundle params = new Bundle();
        params.putString("fb_content_type", productLabel);
        params.putString("fb_content_id", skuId);
        params.putString("fb_description", productTitle);
        params.putInt("fb_num_items", qty);
        params.putString("fb_currency", currencyType);
        FacebookManager.getInstance()
                .logEvent(context, "fb_mobile_initiated_checkout", total, params);
    }

    /**
     * Logs an add-to-cart from a product page. The description joins title and sku through
     * AnalyticsTracker.formatProductLabel, and fb_content holds a single item with the given qty
     * and with amount as its item price.
     */
    public static void logAddToCart(Context context, double amount, int skuId,
            String productTitle, String currencyType, int qty) {
        String formattedProductLabel =
                AnalyticsTracker.formatProductLabel(productTitle, skuId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productLabel);
        // Here fb_content_id is an int, while logPurchase and logInitiatedCheckout put it as a
        // String.
        params.putInt("fb_content_id", skuId);
        params.putString("fb_description", formattedProductLabel);
        params.putString("fb_currency", currencyType);
        // AddtocartMethod tells this path apart from logCheckoutAddToCart, which sends
        // checkoutLabel and no fb_content.
        params.putString("AddtocartMethod", addToCartLabel);
        params.putString("fb_content", buildSingleProductJson(skuId, qty, amount));
        FacebookManager.getInstance().logEvent(context, "fb_mobile_add_to_cart",
                amount, params);
    }

    /**
     * Logs the same event name as logAddToCart but tags it with the checkout label, and sends no
     * quantity and no fb_content.
     */
    public static void logCheckoutAddToCart(Context context, double amount, int skuId,
            String productTitle, String currencyType) {

        String formattedProductLabel =
                AnalyticsTracker.formatProductLabel(productTitle, skuId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productLabel);
        params.putInt("fb_content_id", skuId);
        params.putString("fb_description", formattedProductLabel);
        params.putString("fb_currency", currencyType);
        params.putString("AddtocartMethod", checkoutLabel);
        FacebookManager.getInstance().logEvent(context, "fb_mobile_add_to_cart",
                amount, params);
    }

    public static void logContentView(Context context, double amount, int skuId, String productTitle,
            String currencyType, @Nullable String keyword) {
        String formattedProductLabel =
                AnalyticsTracker.formatProductLabel(productTitle, skuId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productLabel);
        params.putInt("fb_content_id", skuId);
        params.putString("fb_description", formattedProductLabel);
        params.putString("fb_currency", currencyType);

        // fb_search_string is added only when a keyword is given; a null keyword leaves the key
        // out of the bundle.
        if (keyword != null) {
            params.putString("fb_search_string", keyword);
        }

        // A content view always reports a quantity of 1, with amount as the item price.
        params.putString("fb_content", buildSingleProductJson(skuId, 1, amount));

        FacebookManager.getInstance().logEvent(context, "fb_mobile_content_view",
                amount, params);
    }

    /**
     * Both registration methods log the same event name and differ only in the
     * fb_registration_method label.
     */
    public static void logPhoneRegistration(Context context) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", phoneLoginLabel);
        FacebookManager.getInstance();
        FacebookSession.logAppEvent(context,
                "fb_mobile_complete_registration", params);
    }

    public static void logFacebookRegistration(Context context) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", fbLoginLabel);
        FacebookManager.getInstance();
        FacebookSession.logAppEvent(context,
                "fb_mobile_complete_registration", params);
    }

    public static void logSearch(Context context, @Nullable String keyword) {
        // Unlike logContentView, a null keyword becomes an empty string, so the search event
        // always carries fb_search_string.
        if (keyword == null) {
            keyword = "";
        }

        Bundle params = new Bundle();
        params.putString("fb_search_string", keyword);
        FacebookManager.getInstance();
        FacebookSession.logAppEvent(context,
                "fb_mobile_search", params);
    }

    public static void logAddToWishlist(Context context, double amount, int skuId,
            String productTitle, String currencyType) {
        String formattedProductLabel =
                AnalyticsTracker.formatProductLabel(productTitle, skuId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productLabel);
        params.putInt("fb_content_id", skuId);
        params.putString("fb_description", formattedProductLabel);
        params.putString("fb_currency", currencyType);
        FacebookManager.getInstance()
                .logEvent(context, "fb_mobile_add_to_wishlist", amount,
                        params);
    }

    /**
     * Reports whether the cart has a selected e-coupon: any id above 0 counts. An exception thrown
     * while reading the id, such as a NullPointerException when the cart data is null, is
     * swallowed and the result stays false.
     */
    private static boolean hasCouponUsed(final ShoppingCartV4 shoppingCartV4) {
        boolean couponUsed = false;
        try {
            int couponId =
                    shoppingCartV4.getShoppingCartData().getSelectedECouponSlaveId();
            couponUsed = couponId > 0;
        } catch (Exception ignore) {

        }

        return couponUsed;
    }

    /**
     * Matches pilgrimStatsmentType case-insensitively against the StatisticsTypeDef values and
     * turns the match into a localized payment-method label. When the finder returns null, nothing
     * is logged. A matched type that has no case in the switch logs an empty PaymentMethod.
     */
    public static void logAddPaymentInfo(Context context, String pilgrimStatsmentType) {
        StatisticsTypeDef statisticsType = CaseInsensitiveFinder.findIgnoreCase(
                pilgrimStatsmentType, StatisticsTypeDef.values());
        if (statisticsType != null) {
            String paymentMethod;
            switch (statisticsType) {
                case StorePay:
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.fb_event_pay_info_store_pay);
                    break;
                case CreditCardInstallment:
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.fb_event_pay_info_credit_card_installment);
                    break;
                case CreditCardOnce:
                // Both one-time credit card variants share one label.
                case CreditCardOnce_Stripe:
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.fb_event_pay_info_credit_card_once);
                    break;
                case ATM:
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.fb_event_pay_info_atm);
                    break;
                case CashOnDelivery:
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.fb_event_pay_info_cash_on_delivery);
                    break;
                case LinePay:
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.fb_event_pay_info_line_pay);
                    break;
                case GlobalPay:
                    // GlobalPay takes the delivery online-payment string rather than an
                    // fb_event_pay_info resource.
                    paymentMethod = TorlaNixApp.application.getResources().getString(R.string.delivery_online_payment);
                    break;
                default:
                    paymentMethod = "";
                    break;
            }

            Bundle params = new Bundle();
            params.putString("PaymentMethod", paymentMethod);
            FacebookManager.getInstance();
            FacebookSession.logAppEvent(
                    context, "fb_mobile_add_payment_info", params);
        }
    }

    /**
     * Turns on SDK debug logging only when AppConfig reports debug mode; otherwise the method does
     * nothing.
     */
    public static void activateApp() {
        if (AppConfig.INSTANCE.isDebugMode()) {
            FacebookManager.getInstance();
            FacebookSession.enableDebug();
        }
    }

    /**
     * 用於付款成功事件中，取得組合商品 JSON （格式為 Array of hashes）
     *
     * @param groupList 商品群組列表
     * @return 商品 JSON String
     */
    private static String buildProductsJson(List<SalePageGroupList> groupList) {
        // Produces, for one line item, e.g. [{"id":"123","quantity":"2","item_price":150.0}], with
        // id and quantity as strings and the price as a number. An empty group list gives "[]".
        JSONArray productArray = new JSONArray();

        for (SalePageGroupList group : groupList) {
            for (SalePageList product : group.getSalePageList()) {
                // 每個商品
                JSONObject productHash = new JSONObject();
                try {
                    // A null sale-page id or quantity makes toString throw NullPointerException,
                    // which the JSONException handler does not catch, so it leaves this method.
                    productHash.put("id", product.getSalePageId().toString());
                    productHash.put("quantity", product.getQty().toString());
                    productHash.put("item_price", product.getAveragePayment().doubleValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appended even when a put failed, so the array keeps one entry per line item.
                productArray.put(productHash);
            }
        }

        return productArray.toString();
    }

    /**
     * 取得商品 JSON（格式為 Array of hashes）
     *
     * @param skuId 商品 ID
     * @param qty 商品購買數量
     * @param averagePayment 商品平均售價
     * @return 商品 JSON String
     */
    private static String buildSingleProductJson(int skuId, int qty, double averagePayment) {
        // Wraps the one product in a one-element array so fb_content has the same shape as in
        // purchase events; skuId 42, qty 1 and amount 99.0 give
        // [{"id":"42","quantity":"1","item_price":99.0}].
        JSONArray productArray = new JSONArray();

        // 每個商品
        JSONObject productHash = new JSONObject();
        try {
            productHash.put("id", String.valueOf(skuId));
            productHash.put("quantity", String.valueOf(qty));
            productHash.put("item_price", averagePayment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        productArray.put(productHash);

        return productArray.toString();
    }
}
