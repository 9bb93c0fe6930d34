/*
 * Keeps FacebookOption's background but shows the phone-check next-step label.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * 取得 Facebook 電話後的下一步選項。
 */
public final class FacebookPhoneCheckOption extends FacebookOption {

    public FacebookPhoneCheckOption(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.login_fb_phonecheck_nextstep;
    }

    @Override
    public final int getIconRes() {
        // 0 is never a valid Android resource id, so this option names no icon resource.
        return 0;
    }
}
