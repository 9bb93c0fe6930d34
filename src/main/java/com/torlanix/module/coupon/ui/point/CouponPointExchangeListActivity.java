/*
 * Screen that lists coupons bought with loyalty points, with the member's balance and nearest
 * expiry above the list. onCreate injects the adapter and presenter through the coupon module's
 * component, wires the views, routes the adapter's exchange taps to confirmExchange, and attaches
 * itself as presenter.view. onResume asks the presenter to load, and the presenter answers through
 * the Contract.View methods here. An exchange runs from card tap to confirmation dialog to
 * presenter.exchangeCoupon. onStop disposes pending subscriptions and onDestroy detaches the
 * presenter's view.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.activity.BaseActionBarActivity;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.countdown.CouponActionDialog;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import java.util.List;

/**
 * LoyaltyPoint兌換電子券列表Activity
 */
public class CouponPointExchangeListActivity extends BaseActionBarActivity implements CouponPointExchangeContract.View {

	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private LinearLayout emptyLayout;
	private TextView expireDateText;
	private TextView totalPointText;
	private LinearLayout totalPointLayout;
	private TextView earliestPointText;

	/**
	 * Passed to the point builder in onCreate and cleared in onStop.
	 */
	private CompositeDisposableHelper compositeDisposableHelper = new CompositeDisposableHelper();

	public CouponPointExchangeAdapter adapter;

	public CouponPointPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the adapter and presenter fields are used below; both stay null until
		// injection fills them.
		CouponModule.getInstance().component.getPointBuilder().setActivity(this).setRetrofit(compositeDisposableHelper)
			.build().injectPointExchangeActivity(this);
		setContentView(R.layout.coupon_point_exchange_list);
		setSupportActionBar(findViewById(R.id.activity_main_toolbar));
		setActionBarTitle(getString(R.string.coupon_point_exchange_list_title));

		totalPointLayout = findViewById(R.id.total_member_loyalty_point_background);
		earliestPointText = findViewById(R.id.earliest_expiration_point);
		recyclerView = findViewById(R.id.coupon_point_exchange_recyclerview);
		progressBar = findViewById(R.id.coupon_point_exchange_progressbar);
		expireDateText = findViewById(R.id.earliest_expire_date);
		totalPointText = findViewById(R.id.total_member_loyalty_point);
		emptyLayout = findViewById(R.id.coupon_point_exchange_empty);

		recyclerView.addItemDecoration(new CouponPointItemDecoration());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Exchange taps from any card go through the confirmation dialog before reaching the
		// presenter.
		adapter.exchangeListener = this::confirmExchange;

		presenter.view = this;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.logViewScreen(getString(
			R.string.fa_loyaltyPoint_to_ECoupon_list), null, null);
		// Runs on every resume, so a fresh load is requested each time the screen comes back to
		// the foreground.
		presenter.loadData();
	}

	@Override
	public final void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void showEmpty() {
		emptyLayout.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);

		// The button is looked up and wired each time the empty state is shown; the new listener
		// replaces the previous one.
		Button emptyButton = findViewById(R.id.coupon_point_exchange_empty_button);
		emptyButton.setOnClickListener(this::onEmptyButtonClick);
	}

	private void onEmptyButtonClick(View it) {
		Navigator.openMyCoupon(this);
	}

	@Override
	public final void showLoadError(GetCouponPointListException e) {
		// Only the EMPTY error type changes the screen here; other types leave it as it is.
		switch (e.errorType) {
			case EMPTY:
				showEmpty();
				break;
			default:
				break;
		}
	}

	@Override
	public final void showErrorDialog() {
		DialogUtils.showTwoButtonDialog(
			this,
			getString(R.string.member_loyalty_point_dialog_error),
			true,
			getString(R.string.member_loyalty_point_dialog_reload_btn),
			this::onReloadClick,
			getString(R.string.member_loyalty_point_dialog_back_btn),
			this::onBackClick);
	}

	private void onReloadClick(DialogInterface it, int i) {
		// Retries the same load that onResume starts; the null check covers a tap that arrives
		// before injection.
		if (presenter != null) {
			presenter.loadData();
		}
	}

	private void onBackClick(DialogInterface it, int i) {
		finish();
	}

	@Override
	public final void showMessage(String apiResultMessage) {
		DialogUtils.showAlertDialog(this, apiResultMessage, this::onConfirmClick);
	}

	private void onConfirmClick(DialogInterface it, int i) {
		// Confirming the message requests a fresh load through the presenter.
		if (presenter != null) {
			presenter.loadData();
		}
	}

	/**
	 * 顯示Dialog
	 */
	@Override
	public final void showCouponActionDialog(Coupon coupon, String apiResultMessage) {
		// Supplies the dialog's message and its navigation targets; the detail link passes
		// totalCount and extraId with the my-gift source tag.
		CouponActionDialog.CouponActionItems couponActionItems = new CouponActionDialog.CouponActionItems() {

			@Override
			public String getMessage() {
				return apiResultMessage;
			}

			@Override
			public void goToCouponDetail() {
				Navigator.openCouponDetailDescription(CouponPointExchangeListActivity.this, coupon.totalCount, coupon.extraId,
					"arg_from_my_gift_coupon");
			}

			@Override
			public void goToShoppingCart() {
				Navigator.openShoppingCart(CouponPointExchangeListActivity.this);
			}

			@Override
			public void goToMyGiftCoupon() {
				Navigator.openMyCouponFor(CouponPointExchangeListActivity.this, "gift");
			}
		};

		CouponActionDialog.CouponActionListener couponActionListener = new CouponActionDialog.CouponActionListener() {

			@Override
			public void onReload() {
				presenter.loadData();
			}

			@Override
			public void onOpenMyCoupon() {
				Navigator.openMyCoupon(CouponPointExchangeListActivity.this);
			}
		};

		CouponActionDialog couponActionDialog = new CouponActionDialog(this,
			coupon,
			couponActionListener,
			couponActionItems);
		couponActionDialog.show();
	}

	@Override
	public final void showCoupons(@NonNull List<ListItem> itemList) {
		emptyLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);

		// The adapter ends up holding itemList itself, not a copy, so later changes its owner
		// makes to that list show up in the adapter.
		adapter.items.clear();
		adapter.notifyDataSetChanged();
		adapter.items = itemList;
	}

	@Override
	public final void showTotalPoint(double totalBalancePoint) {
		// Both point values are formatted with the price_format string resource.
		totalPointText.setText(getString(R.string.price_format, totalBalancePoint));
		totalPointLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showExpireDate(TorlanixDate nearestExpiredDate) {
		// A null date shows the no-expiring-points message instead of a formatted date.
		if (nearestExpiredDate == null) {
			expireDateText.setText(getString(R.string.member_loyalty_point_no_expire_point));
		} else {
			String dateText = DateRangeFormatter.format(nearestExpiredDate).toString();
			expireDateText.setText(getString(R.string.member_loyalty_point_expire_date, dateText));
		}
	}

	@Override
	public final void showEarliestPoint(double nearestExpiredPoint) {
		// Exactly zero shows a dash instead of a number, and each case sets its own text color.
		if (nearestExpiredPoint == (0.0d)) {
			earliestPointText.setText("-");
			earliestPointText.setTextColor(Color.parseColor("#323232"));
		} else {
			earliestPointText.setText(getString(R.string.price_format, nearestExpiredPoint));
			earliestPointText.setTextColor(Color.parseColor("#ff5353"));
		}
	}

	private void onExchangeConfirmed(Coupon coupon, DialogInterface dialog, int which) {
		presenter.exchangeCoupon(coupon);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Disposes subscriptions when the screen stops; onResume starts a new load when it
		// returns.
		compositeDisposableHelper.disposables.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the presenter's reference so it no longer holds this destroyed activity.
		presenter.view = null;
	}

	/**
	 * 顯示兌換電子券的確認視窗
	 */
	private void confirmExchange(Coupon coupon) {
		// Both numbers are truncated to int for display: a discountRate of 50.9 shows as 50 and a
		// balance of 1234.7 as 1234. If no balance has loaded yet, no dialog appears. The cancel
		// button has no listener.
		String discountValue = String.valueOf((int) coupon.discountRate);
		if (presenter.totalBalancePoint == null) {
			return;
		}
		String totalPoint = String.valueOf(presenter.totalBalancePoint.intValue());
		DialogUtils.showTwoButtonDialog(this,
				getString(R.string.coupon_point_exchange_list_point_to_exchange, totalPoint, discountValue),
				true,
				getString(R.string.coupon_point_exchange_list_ok),
				(dialog, which) -> onExchangeConfirmed(coupon, dialog, which),
				getString(R.string.coupon_point_exchange_list_cancel),
				null);
	}

}
