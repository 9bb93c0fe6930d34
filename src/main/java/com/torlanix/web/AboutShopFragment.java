/*
 * Shows the shop introduction page: onCreate sets url and pageName before the base onCreate runs,
 * then sets the action bar title after it.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

/**
 * AppIntroduce web page.
 */
public class AboutShopFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getShopIntroduceUrlWithParams();
        pageName = "AboutShop";
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_about_shop);
        setActionBarTitle(title);
    }
}
