/*
 * Callback notified with the wrapped content once a sale page is loaded.
 */
package com.torlanix.product;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

public interface OnSalePageLoadedListener {
    /**
     * 商品頁載入完成觸發。
     *
     * @param salePageWrapper 商品頁內容
     */
    void onSalePageLoaded(SalePageWrapper salePageWrapper);
}
