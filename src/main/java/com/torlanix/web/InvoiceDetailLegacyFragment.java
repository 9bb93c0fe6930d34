package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;

/**
 * 電子發票明細頁
 */
public class InvoiceDetailLegacyFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(AppResources.AnalyticsStrings.actionbar_title_invoice_detail);
        setActionBarTitle(title);
    }

}
