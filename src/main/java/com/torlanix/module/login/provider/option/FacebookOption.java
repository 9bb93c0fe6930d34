/*
 * Facebook login button with the Facebook background and icon. getTitleRes and getIconRes stay
 * overridable, and FacebookPhoneCheckOption changes both while the final background stays.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * 自訂的 Facebook 登入選項。
 */
public class FacebookOption extends LoginOptionBase {

    public FacebookOption(Context context) {
        super(context);
    }

    @Override
    protected int getTitleRes() {
        return R.string.login_main_fbbtn;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_facebook_login_btn;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_icon_login_fb;
    }
}
