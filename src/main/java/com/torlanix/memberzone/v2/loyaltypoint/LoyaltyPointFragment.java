package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.web.BaseWebFragment;

/**
 * The member's loyalty points page of the shop site: balance, expiring points and point history.
 */
public class LoyaltyPointFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getLoyaltyPointIndexUrl();
        title = getString(R.string.memberzone_loyalty_point);
        super.onCreate(savedInstanceState);
    }
}
