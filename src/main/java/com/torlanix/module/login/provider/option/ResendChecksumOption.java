/*
 * Resend-checksum button. LoginOptionBase reads its label resource once in the constructor, and
 * this class supplies the resend background and icon, with every getter final.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * 重新發送驗證碼的選項。
 */
public final class ResendChecksumOption extends LoginOptionBase {

    public ResendChecksumOption(Context context) {
        super(context);
    }

    @Override
    public final int getTitleRes() {
        return R.string.login_checksum_resent_checksum;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_login_resend_checksum_btn;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.icon_login_resend;
    }
}
