package com.torlanix.module.hotsale;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;

/**
 * The best-seller ranking on its own screen, which the hotsale scheme intent (Navigator.createHotSale)
 * opens.
 */
public class HotSaleRankingActivity extends NyBaseContentFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new HotSaleRankingFragment();
    }
}
