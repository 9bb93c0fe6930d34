/*
 * Generic next-step button with the app button background and no icon. Subclasses may change the
 * label and background, but getIconRes is final and stays 0.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * 下一步選項的基礎類別。
 */
public class NextStepOption extends LoginOptionBase {

    public NextStepOption(Context context) {
        super(context);
    }

    @Override
    public int getTitleRes() {
        return R.string.login_checksum_nextstep;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg_login_app_btn;
    }

    @Override
    public final int getIconRes() {
        return 0;
    }
}
