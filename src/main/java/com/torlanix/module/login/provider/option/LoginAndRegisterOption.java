/*
 * Implements LoginOption directly instead of extending LoginOptionBase. Its label is therefore
 * looked up through the stored Context on every getLabel call, not once at construction.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;
import com.torlanix.module.login.provider.LoginOption;

/**
 * 一般登入與註冊的選項。
 */
public final class LoginAndRegisterOption implements LoginOption {

    private Context context;

    public LoginAndRegisterOption(Context context) {
        this.context = context;
    }

    @Override
    public final String getLabel() {
        return context.getString(R.string.login_main_login_and_register);
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_login_app_btn;
    }

    @Override
    public final int getIconRes() {
        // 0 is never a valid Android resource id, so no icon resource is given.
        return 0;
    }
}
