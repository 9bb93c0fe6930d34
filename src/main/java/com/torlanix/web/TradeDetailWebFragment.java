/*
 * Order detail page that sets no url itself and, after the base onCreate, sets the trade detail
 * title.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;


/**
 * 訂單詳情頁
 */
public class TradeDetailWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_trade_detail);
        setActionBarTitle(title);
    }


}
