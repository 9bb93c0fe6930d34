/*
 * Shows the coupon history as plain text rows in a vertical LinearLayout inside the shared content
 * frame. onCreate builds the layout, then has the history component inject the presenter and
 * loader, passing this activity as the view along with the shared request holder, and starts the
 * load. The view callbacks showHistory, showEmpty and showError each replace every row. Requests
 * added to the holder are cleaned up in onDestroy.
 */
package com.torlanix.module.coupon.ui.history;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.activity.ToolbarActivity;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponDetail;

import java.util.List;

/**
 * The member's coupon history (the coupon_history scheme): each used or expired coupon with when
 * and where it was used.
 */
public class HistoryActivity extends ToolbarActivity implements HistoryPresenter.HistoryView {

    public HistoryPresenter presenter;
    public HistoryDataLoader loader;

    private final CompositeDisposableHelper requests = new CompositeDisposableHelper();
    private LinearLayout rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_fragment_holder);
        setSupportActionBar(findViewById(R.id.activity_main_toolbar));
        setActionBarTitleRes(R.string.coupon_history_title);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(rows,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The loader field is null until this injection, so loader.load() must come after it.
        CouponModule.getInstance().component.getHistoryBuilder()
                .setActivity(this)
                .setRetrofit(requests)
                .setView(this)
                .build()
                .injectHistoryActivity(this);
        loader.load();
    }

    @Override
    public void showHistory(List<CouponDetail> history) {
        rows.removeAllViews();
        for (CouponDetail coupon : history) {
            // CouponService keeps the server's IsUsing negated: isUsed is set for a coupon that
            // ran out unused.
            String state = getString(coupon.isUsed ? R.string.coupon_history_expired : R.string.coupon_history_used);
            // Expired coupons show their end date and used ones their start date, formatted as a
            // date range.
            String when = DateRangeFormatter.format(coupon.isUsed ? coupon.endDate : coupon.startDate).toString();
            TextView row = new TextView(this);
            // With no note, the row uses the without-store string. Otherwise the note and the date
            // are joined with a comma: a note N gives "N, " followed by the date.
            row.setText(getString(R.string.coupon_history_detail, coupon.title, state) + "\n"
                    + (coupon.note == null ? getString(R.string.coupon_history_detail_without_store, when) : coupon.note + ", " + when));
            rows.addView(row);
        }
    }

    @Override
    public void showEmpty() {
        showMessage(getString(R.string.empty_history_title));
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    private void showMessage(String message) {
        rows.removeAllViews();
        TextView text = new TextView(this);
        text.setText(message);
        rows.addView(text);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super, so pending requests stop before the activity is torn down.
        requests.cleanUp();
        super.onDestroy();
    }
}
