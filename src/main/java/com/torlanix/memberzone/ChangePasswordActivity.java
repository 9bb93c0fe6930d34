package com.torlanix.memberzone;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.web.BaseWebFragment;

/**
 * The shop site's login-data page, where a member who logs in with a password changes it.
 */
public class ChangePasswordActivity extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getLoginInfoUrl();
        title = getString(R.string.memberzone_change_password_title);
        super.onCreate(savedInstanceState);
    }
}
