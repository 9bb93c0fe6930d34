/*
 * Refreshes the O2O banner's point data when ShopMainFragment resumes with tabs already built. On
 * failure it shows the banner with brand data only and re-runs the header slide-in.
 */
package com.torlanix.shopapp;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.brand.OuterPoint;

final class OuterPointSubscriber extends ApiSubscriber {
    final ShopMainFragment outer;

    OuterPointSubscriber(ShopMainFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onNext(Object object) {
        OuterPoint brandPointData = (OuterPoint) object;
        // Unlike BrandPointSubscriber, this does not check the return code, and the banner is
        // neither shown nor re-animated here.
        outer.o2oBanner.setData(outer.getActivity(), outer.brandData, brandPointData);
    }

    @Override
    public final void onError(Throwable t) {
        super.onError(t);

        if (outer.brandData != null) {
            outer.o2oBanner.show();
            outer.o2oBanner.setData(outer.getActivity(), outer.brandData, null);
            outer.waitForHeaderMeasure();
        }
    }
}
