package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;

/**
 * 訂單詳情頁
 */
public class TradeDetailWebFragment extends WebContentFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(AppResources.AnalyticsStrings.actionbar_title_trade_detail);
        setActionBarTitle(title);
    }


}
