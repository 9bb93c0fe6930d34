/*
 * Describes the dial-verification button. LoginOptionBase's constructor reads its label resource
 * once, and this class supplies its own background and call icon.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * 撥打電話驗證的選項。
 */
public final class DialVerifyOption extends LoginOptionBase {

    public DialVerifyOption(Context context) {
        super(context);
    }

    @Override
    public final int getTitleRes() {
        return R.string.login_checksum_dial_verify;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_login_dial_verify_btn;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.icon_login_call;
    }
}
