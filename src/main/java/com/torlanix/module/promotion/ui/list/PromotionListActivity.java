package com.torlanix.module.promotion.ui.list;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.coupon.ModuleRegistry;

/**
 * The promotion list on its own screen, which the promotion_list scheme intent
 * (Navigator.createPromotionList) opens; the intent's extras are the list's arguments. The list is
 * the promotion module's (as the main screen's tab): asking the app for it starts the module.
 */
public class PromotionListActivity extends NyBaseContentFragmentActivity {
    @Override
    public final Fragment createFragment() {
        String className = ((ModuleRegistry) getApplication()).getTrackingModule().getPromotionListFragmentClassName();
        return Fragment.instantiate(this, className, getIntent().getExtras());
    }
}
