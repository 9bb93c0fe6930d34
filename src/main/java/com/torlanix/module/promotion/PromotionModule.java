package com.torlanix.module.promotion;

import com.torlanix.base.modules.promotion.AppSettings;
import com.torlanix.module.promotion.di.PromotionComponentImpl;
import com.torlanix.module.promotion.ui.list.PromotionListFragment;

/**
 * Entry of the promotion module, created by name in NyApp.getTrackingModule(). Its list fragment
 * is the main screen's "PromotionList" tab and the side bar's promotion item; the bottom
 * navigation hides on its detail activities and fragments (named here, as NyBottomNavigationViewUtils
 * compares class names).
 */
public class PromotionModule implements AppSettings {

    @Override
    public final void start() {
        PromotionComponentHolder.getInstance().component = new PromotionComponentImpl();
    }

    @Override
    public final String getFragmentClassName() {
        return PromotionListFragment.class.getName();
    }

    @Override
    public final String getPromotionListFragmentClassName() {
        return PromotionListFragment.class.getName();
    }

    @Override
    public final String activityClassName() {
        return "com.torlanix.module.promotion.ui.v2.PromoteActivity";
    }

    @Override
    public final String secondaryActivityClassName() {
        return "com.torlanix.module.promotion.ui.v1.PromoteFreeGiftDetailActivity";
    }

    @Override
    public final String fragmentClassName() {
        return "com.torlanix.module.promotion.ui.v2.PromotionDetailFragment";
    }

    @Override
    public final String secondaryFragmentClassName() {
        return "com.torlanix.module.promotion.ui.v1.PromotionDetailFragment";
    }
}
