/*
 * Invoice detail page that sets no url itself and, after the base onCreate, sets its action bar
 * title.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;


/**
 * 發票明細頁
 */
public class InvoiceDetailFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_invoice_detail);
        setActionBarTitle(title);
    }

}
