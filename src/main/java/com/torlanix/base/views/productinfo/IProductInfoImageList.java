package com.torlanix.base.views.productinfo;

import java.util.List;

/**
 * A product card that pages through all of a product's pictures rather than showing one.
 */
public interface IProductInfoImageList {
    void setImageUrls(List<String> urls);

    void setSalePageId(String salePageId);
}
