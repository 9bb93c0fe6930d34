/*
 * Electronic invoice detail page that sets no url itself and, after the base onCreate, shows the
 * invoice detail title.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;


/**
 * 電子發票明細頁
 */
public class InvoiceDetailLegacyFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_invoice_detail);
        setActionBarTitle(title);
    }

}
