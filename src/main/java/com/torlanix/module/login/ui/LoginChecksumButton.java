package com.torlanix.module.login.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.torlanix.module.login.provider.LoginOption;

/**
 * A button of the code page, dressed by its login option (text, background, icon).
 */
public class LoginChecksumButton extends AppCompatButton {

    public LoginChecksumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoginChecksumMode(LoginOption option) {
        setText(option.getLabel());
        setBackgroundResource(option.getBackgroundRes());
        setCompoundDrawablesWithIntrinsicBounds(option.getIconRes(), 0, 0, 0);
    }
}
