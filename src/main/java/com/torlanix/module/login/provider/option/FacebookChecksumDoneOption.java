/*
 * A next-step button that keeps NextStepOption's background and its lack of an icon, but shows the
 * Facebook checksum-completed label.
 */
package com.torlanix.module.login.provider.option;

import android.content.Context;

import com.torlanix.module.login.R;

/**
 * 通過 Facebook 手機號碼驗證後的選項。
 */
public final class FacebookChecksumDoneOption extends NextStepOption {

    public FacebookChecksumDoneOption(Context context) {
        super(context);
    }

    @Override
    public final int getTitleRes() {
        return R.string.login_fb_checksum_completed;
    }
}
