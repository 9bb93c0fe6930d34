package com.torlanix.base.views.productinfo;

/**
 * A product whose card shows the sold-out cover when it is sold out.
 */
public interface IProductInfoSoldOut {
    boolean isSoldOut();
}
