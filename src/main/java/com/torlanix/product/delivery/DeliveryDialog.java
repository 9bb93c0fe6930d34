/*
 * A bottom sheet that shows the shop's payment and shipping options for a sale page. create puts a
 * DeliveryView, given the sale page, in as content. While the sheet is started it reports its own
 * screen name to analytics and clears it on stop.
 */
package com.torlanix.product.delivery;

import android.app.Dialog;
import android.content.Context;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.ProductBottomSheetDialog;

public final class DeliveryDialog extends ProductBottomSheetDialog {

    private DeliveryDialog(Context context) {
        super(context);
    }

    /**
     * The sale page is set before the view is attached, which is when DeliveryView loads data and
     * reads it.
     */
    public static Dialog create(Context context, SalePageWrapper salePageWrapper) {
        DeliveryDialog dialog = new DeliveryDialog(context);
        DeliveryView dialogView = new DeliveryView(context);
        dialogView.salePageWrapper = salePageWrapper;

        dialog.setContentView(dialogView);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen name is logged on each start, so it is reported again when the sheet becomes
        // visible once more.
        AnalyticsTracker.logScreenName(getContext().getString(R.string.product_plus_ga_screen_deliver));
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.clearScreenName();
    }
}
