package com.torlanix.product.secondscreen.model;

/**
 * The product's description (HTML) on the second screen.
 */
public class WebViewModel {
    public final String html;

    public WebViewModel(String html) {
        this.html = html;
    }
}
