/*
 * Hosts the shopping-cart delivery other-options fragment, passing it the position received in the
 * launching intent's extras.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.utils.navigator.argument.DefaultArgumentProvider;

public class ShoppingCartDeliveryOtherOptionActivity extends NyBaseContentFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar navigation icon behaves like the back button.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, true);
    }

    @Override
    public final Fragment createFragment() {
        DefaultArgumentProvider provider = new DefaultArgumentProvider(getIntent().getExtras());
        // Bundle.getInt returns 0 when the extra is missing, so the fragment then gets position 0.
        // The key must match the one the launching code writes.
        int position = provider.bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position");

        return ShoppingCartOtherOptionsFragment.newInstance(position);
    }
}
