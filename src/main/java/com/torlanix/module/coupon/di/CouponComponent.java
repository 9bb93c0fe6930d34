/*
 * Describes the coupon dependency graph. It hands out builders for the per-screen graphs: my
 * coupons, list, detail, online use, offline use, history, products and point exchange. Each
 * screen builds its own graph from this parent.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.coupon.ui.detail.CouponDetailComponent;
import com.torlanix.module.coupon.ui.history.HistoryComponent;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.my.MyCouponComponent;
import com.torlanix.module.coupon.ui.point.factory.CouponPointExchangeComponent;
import com.torlanix.module.coupon.ui.product.factory.ProductComponent;
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseComponent;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseComponent;
import com.torlanix.base.modules.debug.DebugSettings;

public interface CouponComponent {
    MyCouponComponent.Builder2 getMyBuilder();
    CouponListComponent.Builder2 getListBuilder();
    CouponDetailComponent.Builder2 getDetailBuilder();
    CouponOnlineUseComponent.Builder2 getOnlineUseBuilder();
    CouponOfflineUseComponent.Builder2 getOfflineUseBuilder();
    HistoryComponent.Builder2 getHistoryBuilder();
    ProductComponent.Builder2 getProductBuilder();
    CouponPointExchangeComponent.Builder2 getPointBuilder();

    /**
     * setModule must receive the debug settings before build is called, which is the order
     * CouponModule.init uses.
     */
    interface Builder2 {
        CouponComponent build();
        Builder2 setModule(DebugSettings appMigration);
    }
}
