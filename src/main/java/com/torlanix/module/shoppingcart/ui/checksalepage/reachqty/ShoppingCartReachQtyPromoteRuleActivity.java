/*
 * Hosts the promotion rule fragment and gives it a Parcelable taken from a nested bundle inside
 * the intent extras. That nested bundle must be present under the provider key, because
 * getParcelable is called on it directly.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.utils.navigator.argument.PlainArgumentProvider;

public class ShoppingCartReachQtyPromoteRuleActivity extends NyBaseContentFragmentActivity {
    @Override
    public final Fragment createFragment() {
        PlainArgumentProvider argumentProvider = new PlainArgumentProvider(getIntent().getExtras());
        return PromotionRuleFragment.newInstance(argumentProvider.bundle
                .getBundle("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider.RealArgument")
                .getParcelable("com.torlanix.shoppingcart.reachqty.promote.detail"));
    }
}
