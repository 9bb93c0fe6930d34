/*
 * Shows the same label as FacebookChecksumDoneOption. The only difference is the Facebook button
 * background in place of NextStepOption's, and it still has no icon.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * Facebook 驗證中的選項。
 */
public final class FacebookChecksumOption extends NextStepOption {

    public FacebookChecksumOption(Context context) {
        super(context);
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_facebook_login_btn;
    }

    @Override
    public final int getTitleRes() {
        return R.string.login_fb_checksum_completed;
    }
}
