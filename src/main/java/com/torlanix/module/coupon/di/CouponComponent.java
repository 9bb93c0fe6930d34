package com.torlanix.module.coupon.di;

import com.torlanix.module.coupon.ui.detail.CouponDetailComponent;
import com.torlanix.module.coupon.ui.history.CouponHistoryComponent;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.my.MyCouponComponent;
import com.torlanix.module.coupon.ui.point.factory.CouponPointComponent;
import com.torlanix.module.coupon.ui.product.factory.CouponProductComponent;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseComponent;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseComponent;
import com.torlanix.base.modules.debug.DebugSettings;

/**
 * Entry point of the coupon graph. Each getter returns a builder for one screen's subcomponent.
 */
public interface CouponComponent {
    MyCouponComponent.MyCouponComponentBuilder getMyBuilder();
    CouponListComponent.Builder2 getListBuilder();
    CouponDetailComponent.Builder2 getDetailBuilder();
    CouponOnlineUseComponent.Builder getOnlineUseBuilder();
    CouponOfflineUseComponent.Builder2 getOfflineUseBuilder();
    CouponHistoryComponent.Builder getHistoryBuilder();
    CouponProductComponent.Builder2 getProductBuilder();
    CouponPointComponent.Builder2 getPointBuilder();

    /**
     * setModule must supply the DebugSettings before build. CouponModule.init chains the calls in
     * that order.
     */
    interface Builder2 {
        CouponComponent build();
        Builder2 setModule(DebugSettings appMigration);
    }
}
