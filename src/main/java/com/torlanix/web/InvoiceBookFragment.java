package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;
import com.torlanix.data.ApiUrls;

/**
 * 發票報表頁.
 */
public class InvoiceBookFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getInvoiceListUrl();
        super.onCreate(savedInstanceState);
        title = getString(AppResources.AnalyticsStrings.actionbar_title_invoice_book);
        setActionBarTitle(title);
    }


}
