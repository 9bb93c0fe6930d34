/*
 * Screen side of the point-exchange flow: the calls a presenter makes to show the point balance,
 * the nearest expiry, the coupon list, loading, empty and error states, and result dialogs.
 * CouponPointExchangeListActivity implements View.
 */
package com.torlanix.module.coupon.ui.point;

import androidx.annotation.NonNull;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import java.util.List;

public interface CouponPointExchangeContract {
	interface View {
		void showTotalPoint(double totalBalancePoint);

		void showExpireDate(TorlanixDate nearestExpiredDate);

		void showCouponActionDialog(Coupon coupon, String apiResultMessage);

		void showLoadError(GetCouponPointListException e);

		void showMessage(String apiResultMessage);

		void showCoupons(@NonNull List<ListItem> itemList);

		void showLoading();

		void showEarliestPoint(double nearestExpiredPoint);

		void hideLoading();

		void showEmpty();

		void showErrorDialog();
	}
}
