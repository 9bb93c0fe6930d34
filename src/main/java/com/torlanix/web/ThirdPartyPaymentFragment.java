package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;

/**
 * The page a payment service redirects to after paying: the "...thirdpartypaymentredirect.data"
 * address of the "...thirdpartypaymentredirect.type" service.
 */
public class ThirdPartyPaymentFragment extends BaseWebFragment {
    public static final String EXTRA_TYPE = "com.torlanix.thirdpartypaymentredirect.type";
    public static final String EXTRA_DATA = "com.torlanix.thirdpartypaymentredirect.data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(EXTRA_DATA);
        }
        title = getString(R.string.third_party_payment_title);
        super.onCreate(savedInstanceState);
    }
}
