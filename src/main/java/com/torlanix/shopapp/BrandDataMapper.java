/*
 * Maps loaded brand data to a point-data request. It records the brand data and point URL on
 * ShopMainFragment, then fetches points from that URL, or emits an empty OuterPoint when no URL is
 * set.
 */
package com.torlanix.shopapp;

import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class BrandDataMapper implements Function {
    final ShopMainFragment outer;

    BrandDataMapper(ShopMainFragment outer) {
        this.outer = outer;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        CustomizeBrandData customizeBrandData = (CustomizeBrandData) object;
        // Set before the point fetch so the onError handlers can still show the banner with brand
        // data but no points.
        outer.brandData = customizeBrandData;

        if (customizeBrandData.OuterUserPoint.Url != null) {
            outer.outerPointUrl = customizeBrandData.OuterUserPoint.Url;
            return TorlaNixApiClient.getOuterPoint(outer.outerPointUrl);
        }

        return Flowable.just(new OuterPoint());
    }
}
