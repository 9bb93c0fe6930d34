package com.torlanix.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlanix.base.app.provider.ApplicationProvider;

/**
 * The Firebase Analytics instance of the app, for AnalyticsTracker's Firebase events.
 */
final class FirebaseProvider {

    FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(ApplicationProvider.getInstance().getContext());
    }

    /** A purchase event: its value, order, shipping and (when one was used) coupon. */
    void logEcommercePurchase(String currency, double value, String transactionId, Double tax, double shipping, String coupon) {
        Bundle params = new Bundle();
        params.putString("currency", currency);
        params.putDouble("value", value);
        params.putString("transaction_id", transactionId);
        if (tax != null) {
            params.putDouble("tax", tax);
        }
        params.putDouble("shipping", shipping);
        if (coupon != null) {
            params.putString("coupon", coupon);
        }
        getAnalytics().logEvent("ecommerce_purchase", params);
    }
}
