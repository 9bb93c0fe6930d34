package com.torlanix.module.login.provider;

import androidx.annotation.DrawableRes;

/**
 * 登入選項之介面。
 */
public interface LoginOption {
    /**
     * 一般化按鈕顯示的字串名稱。
     *
     * @return 用來顯示的字串名稱。
     */
    String getLabel();

    /**
     * 一般化按鈕背景顯示的 Drawable resource 物件。
     *
     * @return 要設定的 Drawable resource id 值。
     */
    int getBackgroundRes();

    /**
     * 登入方式 Icon 的 Drawable resource 物件。
     *
     * @return 要設定的 Drawable resource id 值。
     */
    @DrawableRes
    int getIconRes();
}
