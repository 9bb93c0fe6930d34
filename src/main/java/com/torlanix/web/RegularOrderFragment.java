/*
 * Regular order page; it sets both url and title before the base onCreate, then applies the title
 * afterwards.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

/**
 * 我的訂單頁
 */
public class RegularOrderFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getRegularOrderUrl();
        title = getString(R.string.memberzone_regular_order);
        super.onCreate(savedInstanceState);
        setActionBarTitle(title);
    }


}
