package com.torlanix.memberzone;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.web.BaseWebFragment;

/**
 * The member's profile (member data) page of the shop site, where the member fills in the data
 * that VIP status needs.
 */
public class MemberProfileActivity extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getVipProfileUrl();
        title = getString(R.string.memberzone_memberdata);
        super.onCreate(savedInstanceState);
    }
}
