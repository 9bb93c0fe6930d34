/*
 * Sends Google Analytics hits (screen views, plain and labeled events, and enhanced-ecommerce
 * checkout steps) to every Tracker in the static trackers map. Each method loops over the map's
 * keys and sends the same hit content to each tracker, so an empty map sends nothing. The map is
 * read without a null check, so it must be assigned before any method is called.
 */
package com.torlanix.analytics;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.shipping.GaShippingType;

import java.util.HashMap;

final class GoogleAnalyticsTracker {
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    /**
     * Package-private and static, so code in this package can assign it; while it is null, every
     * method here throws NullPointerException.
     */
    static HashMap<TrackerType, Tracker> trackers;

    static void sendCheckoutEvent(ShoppingCartV4 shoppingCartV4, int step) {
        // Builds one checkout hit. The options string joins the pay-type display name and the
        // shipping label as "pay/ship", e.g. "Card/" when the shipping type has no match. Every
        // cart line becomes a Product on the hit.
        ProductAction productAction = new ProductAction("checkout");
        String checkoutPayType = shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getDisplayName();
        String checkoutShippingType = getShippingTypeName(shoppingCartV4);
        productAction.setCheckoutStep(step).setCheckoutOptions(String.format("%s/%s", checkoutPayType, checkoutShippingType));
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("checkout").setAction("checkout").setProductAction(productAction);

        for (SalePageGroupList spGroup : shoppingCartV4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList spItem : spGroup.getSalePageList()) {
                String id = spItem.getSalePageId().toString();
                // Names carry the id in parentheses before the title, e.g. id 123 and title Tea
                // give "(123)Tea".
                String name = String.format("(%s)%s", id, spItem.getTitle());
                double price = spItem.getAveragePayment().doubleValue();
                int quantity = spItem.getQty();
                builder.addProduct(new Product().setId(id).setName(name).setPrice(price).setQuantity(quantity));
            }
        }

        for (TrackerType trackerType : trackers.keySet()) {
            // The builder is built again for each tracker, so every tracker receives the same
            // products, step and options.
            trackers.get(trackerType).send(builder.build());
        }
    }

    /**
     * Matches the selected shipping profile type case-insensitively against GaShippingType and
     * returns its GA label, or an empty string when nothing matches, so the result is never null.
     */
    @NonNull
    private static String getShippingTypeName(ShoppingCartV4 shoppingCartV4) {
        GaShippingType shippingType;
        shippingType = CaseInsensitiveFinder.findIgnoreCase(
                shoppingCartV4.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef(),
                GaShippingType.values());
        return shippingType != null ? shippingType.getGaLabel() : "";
    }

    public static void setScreenTitle(String screenTitle) {
        // set title on all trackers
        for (TrackerType t : trackers.keySet()) {
            // A title set on a tracker stays on it and is attached to that tracker's later hits,
            // not just the next one.
            trackers.get(t).setTitle(screenTitle);
        }
    }

    public static void sendScreenView(String screenName) {
        // all trackers
        for (TrackerType t : trackers.keySet()) {
            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
            // The screen name is set as a parameter of this hit only, not on the tracker, so later
            // event hits do not carry it.
            screenViewBuilder.set("&cd", screenName);
            trackers.get(t).send(screenViewBuilder.build());
        }
    }

    public static void sendLabeledEvent(String category, String action, String label) {
        // all trackers
        for (TrackerType t : trackers.keySet()) {
            trackers.get(t).send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    public static void sendEvent(String category, String action) {
        // all trackers
        for (TrackerType t : trackers.keySet()) {
            trackers.get(t).send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
        }
    }

}
