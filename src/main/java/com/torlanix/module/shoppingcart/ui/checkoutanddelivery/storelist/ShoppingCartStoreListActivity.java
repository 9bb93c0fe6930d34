/*
 * Hosts the pickup store list: createFragment hands the base activity a new
 * ShoppingCartStoreListFragment to show. onCreate registers an init callback whose onFinish does
 * nothing, then asks the bottom navigation helper whether to show its bar.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.activity.NyBaseContentFragmentActivity;

public class ShoppingCartStoreListActivity extends NyBaseContentFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new ShoppingCartStoreListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnInitCallback(new NyBaseContentFragmentActivity.OnInitCallback() {
            @Override
            public void onFinish(NyBaseContentFragmentActivity activity) {
            }
        });
        // This runs after super.onCreate, so the base activity's setup is done before the bottom
        // bar check.
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, true);
    }
}
