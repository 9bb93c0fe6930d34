package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;

/**
 * 發票明細頁
 */
public class InvoiceDetailFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(AppResources.AnalyticsStrings.actionbar_title_invoice_detail);
        setActionBarTitle(title);
    }

}
