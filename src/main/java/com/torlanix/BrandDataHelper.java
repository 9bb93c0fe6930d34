package com.torlanix;

import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Loads the brand settings of the shop shown in the home header (family or PX home types).
 */
public final class BrandDataHelper {

    public Flowable<CustomizeBrandData> getCustomizeBrandData(int shopId) {
        return TorlaNixApiClient.getCustomizeBrandData(shopId);
    }
}
