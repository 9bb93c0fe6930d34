package com.torlanix.share.content;

import android.content.Context;

import com.torlanix.base.config.AppConfig;

/**
 * What is shared of a store coupon: its page on the shop's site and the shop's and coupon's names.
 */
public final class ShareContent {

    public final String title;
    public final String message;

    public ShareContent(Context context, String shopTitle, String couponName, int couponId) {
        this.title = "https://" + AppConfig.INSTANCE.getWebServerHostName() + "/coupon/detail/" + couponId;
        this.message = shopTitle == null ? couponName : shopTitle + " " + couponName;
    }
}
