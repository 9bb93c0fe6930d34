/*
 * Receives the point data produced through BrandDataMapper and fills the O2O banner with brand and
 * point data. It then starts the header slide-in through waitForHeaderMeasure.
 */
package com.torlanix.shopapp;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.brand.OuterPoint;

final class BrandPointSubscriber extends ApiSubscriber {
    final ShopMainFragment outer;

    BrandPointSubscriber(ShopMainFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onNext(Object object) {
        OuterPoint brandPointData = (OuterPoint) object;
        // Any return code other than API0001 counts as no point data, so the banner shows the
        // brand alone.
        if (ApiReturnCode.from(brandPointData.ReturnCode) != ApiReturnCode.API0001) {
            brandPointData = null;
        }
        outer.o2oBanner.setData(outer.getActivity(), outer.brandData, brandPointData);
        outer.o2oBanner.show();
        outer.waitForHeaderMeasure();
    }

    @Override
    public final void onError(Throwable t) {
        super.onError(t);

        // A non-null brandData means only the point fetch failed. Otherwise the header step is
        // skipped, and tabs may be built from the introduction right away.
        if (outer.brandData != null) {
            outer.o2oBanner.show();
            outer.o2oBanner.setData(outer.getActivity(), outer.brandData, null);
            outer.waitForHeaderMeasure();
        } else {
            outer.introAllowed = true;
            outer.showShopIntroduction();
        }
    }

}
