package com.torlanix.base.views.productinfo;

/**
 * A product as its picture shows it: the image URL and whether it is sold out (a sold-out
 * product gets the sold-out cover and a grey price).
 */
public interface IProductInfoImage {
    String getImageUrl();

    boolean isSoldOut();
}
