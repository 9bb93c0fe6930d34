package com.torlanix.share;

/**
 * Builds the web links that the app shares (the shop's custom domain when it is enabled, else
 * its web host).
 */
public final class ShareUrlBuilder {

    public ShareUrlBuilder() {
    }
}
