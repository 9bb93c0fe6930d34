/*
 * Privacy policy page: url is built from the app config's privacy parameter before the base
 * onCreate. Afterwards it sets the title, shows the back button on a WebViewContentActivity host
 * and passes false to the bottom navigation helper.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiUrls;

/**
 * 隱私權條款
 */
public class PrivacyPolicyFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getAppPrivacyUrl(AppConfig.INSTANCE.getAppPrivacyParam());
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.actionbar_title_privacy));
        if(getActivity() instanceof WebViewContentActivity){
            ((WebViewContentActivity)getActivity()).showBackButton();
        }
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(getActivity(), false);

    }

}
