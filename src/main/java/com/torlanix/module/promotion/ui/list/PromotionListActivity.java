package com.torlanix.module.promotion.ui.list;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;

/**
 * The promotion list on its own screen, which the promotion_list scheme intent
 * (Navigator.createPromotionList) opens; the intent's extras are the list's arguments.
 */
public class PromotionListActivity extends NyBaseContentFragmentActivity {
    @Override
    public final Fragment createFragment() {
        Fragment fragment = new PromotionListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
