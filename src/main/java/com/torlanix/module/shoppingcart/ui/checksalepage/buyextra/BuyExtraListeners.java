/*
 * Keeps a list of refresh listeners that are all told when the cart changes. It also has a static
 * helper that opens the product page for a sale page.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.app.Activity;

import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.base.utils.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

public final class BuyExtraListeners {
    private List<BuyExtraComponent.Refreshable> listeners = new ArrayList<>();
    public static void openSalePage(Activity activity, SalePage data) {
        Navigator.openProductPage(activity, data.getId(), data.getSalePageKindDef());
    }

    public void addListener(BuyExtraComponent.Refreshable listener) {
        // Duplicates are not checked, so a listener added twice is refreshed twice.
        listeners.add(listener);
    }

    public void removeListener(BuyExtraComponent.Refreshable listener) {
        if (listeners.contains(listener)) {
            // List.remove drops only the first matching entry.
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        for (BuyExtraComponent.Refreshable listener : listeners) {
            // Null entries are skipped and do not fail the loop.
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }
}
