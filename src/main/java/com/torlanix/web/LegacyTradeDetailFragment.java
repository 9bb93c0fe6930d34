package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;

/**
 * 訂單詳情頁
 */
@Deprecated
public class LegacyTradeDetailFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(AppResources.AnalyticsStrings.actionbar_title_trade_detail);
        setActionBarTitle(title);
    }

}
