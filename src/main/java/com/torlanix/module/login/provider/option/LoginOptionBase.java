/*
 * Caches each option's label once, at construction, from the string resource its subclass names.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import androidx.annotation.StringRes;

import com.torlanix.module.login.provider.LoginOption;

/**
 * 基礎的登入選項，顯示文字由子類別的字串資源取得。
 */
public abstract class LoginOptionBase implements LoginOption {

    private final String label;

    LoginOptionBase(Context context) {
        // This calls the subclass's getTitleRes from the superclass constructor, before any
        // subclass fields are set. Overrides must therefore return a value without touching
        // instance state, as every override shown does.
        this.label = context.getString(getTitleRes());
    }

    @StringRes
    protected abstract int getTitleRes();

    @Override
    public final String getLabel() {
        return label;
    }
}
