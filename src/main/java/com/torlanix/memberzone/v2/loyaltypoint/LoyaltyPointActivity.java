/*
 * Hosts the loyalty point list in the shared fragment-holder layout, under a toolbar with an up
 * arrow. The list is built in code and given a click callback. The callback turns an order id into
 * the trade order detail URL and opens that URL in a web fragment launched on this activity.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.activity.ToolbarActivity;
import com.torlanix.data.ApiUrls;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.web.TradeDetailWebFragment;

/**
 * The member's loyalty point entries, which the memberzone_loyalty_point scheme intent
 * (Navigator.createMemberZoneLoyaltyPoint: the member zone's row, the loyalty point links) opens;
 * an order's entry opens the order.
 */
public class LoyaltyPointActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_fragment_holder);
        setSupportActionBar(findToolbar(R.id.activity_main_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitleRes(R.string.memberzone_loyalty_point);
        ((ViewGroup) findViewById(R.id.content_frame)).addView(new LoyaltyPointTransactionListView(this, orderId -> {
            Bundle extra = new Bundle();
            extra.putString("com.torlanix.extra.url", ApiUrls.getTradesOrderDetailUrl(orderId));
            AppSettingsOpener.fragmentLauncherByClass(TradeDetailWebFragment.class, extra).attach(this);
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the same path as Back instead of going to a declared parent activity.
        onBackPressed();
        return true;
    }
}
