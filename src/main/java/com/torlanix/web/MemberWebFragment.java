/*
 * Member center page; it sets url from getTradesOrderListUrl() only after the base onCreate has
 * run.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

/**
 * 會員中心 Web
 */
public class MemberWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = ApiUrls.getTradesOrderListUrl();
    }
}
