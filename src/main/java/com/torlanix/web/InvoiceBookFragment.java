/*
 * Invoice list page: url comes from ApiUrls.getInvoiceListUrl() before the base onCreate, and the
 * action bar title is set after it.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

/**
 * 發票報表頁.
 */
public class InvoiceBookFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getInvoiceListUrl();
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_invoice_book);
        setActionBarTitle(title);
    }


}
