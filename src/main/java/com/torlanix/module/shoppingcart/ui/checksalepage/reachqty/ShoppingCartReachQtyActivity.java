/*
 * Hosts the reach-quantity fragment and passes it the promotion id, read as an int from the
 * launching intent's extras under the argument provider's key; when the key is absent the fragment
 * gets 0.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.utils.navigator.argument.GenericArgumentProvider;

public class ShoppingCartReachQtyActivity extends NyBaseContentFragmentActivity {
    @Override
    public final Fragment createFragment() {
        GenericArgumentProvider argumentProvider = new GenericArgumentProvider(getIntent().getExtras());
        return ReachQtyFragment.newInstance(argumentProvider.bundle
                .getInt("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartReachQtyArgumentProvider.promotionId", 0));
    }
}
