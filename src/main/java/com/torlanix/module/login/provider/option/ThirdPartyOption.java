/*
 * Third-party button whose label is the string passed in, stored as given. It uses the shared
 * third-party background and has no icon. Unlike the LoginOptionBase subclasses, it needs no
 * Context.
 */
package com.torlanix.module.login.provider.option;

import com.torlanix.module.login.R;
import com.torlanix.module.login.provider.LoginOption;

/**
 * 第三方登入的選項，顯示傳入的文字。
 */
public final class ThirdPartyOption implements LoginOption {

    private final String label;

    public ThirdPartyOption(String label) {
        this.label = label;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_login_thirdparty_btn;
    }

    @Override
    public final int getIconRes() {
        return 0;
    }
}
