package com.torlanix.product.secondscreen.model;

/**
 * The product's video link on the second screen.
 */
public class YoutubeModel {
    public final String url;

    public YoutubeModel(String url) {
        this.url = url;
    }
}
