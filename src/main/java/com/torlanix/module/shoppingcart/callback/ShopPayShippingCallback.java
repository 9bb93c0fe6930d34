/*
 * Callback delivering ShopPayShippingData to a listener through one method.
 */
package com.torlanix.module.shoppingcart.callback;

import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData;

public interface ShopPayShippingCallback {
        void onShippingData(ShopPayShippingData shippingData);
}
