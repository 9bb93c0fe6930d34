package com.torlanix.module.coupon.ui.countdown;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;

/**
 * Shown once a coupon is taken or exchanged: the server's message and the ways on (the coupon,
 * the cart, my coupons). Closing it without a choice reloads the screen behind it.
 */
public final class CouponActionDialog {

    /** The dialog's text and where its buttons lead; each screen fills the names it uses. */
    public interface CouponActionItems {
        default String getTitle() {
            return null;
        }

        default String getMessage() {
            return null;
        }

        default void onCouponDetailClick() {
        }

        default void goToCouponDetail() {
        }

        default void onShoppingCartClick() {
        }

        default void goToShoppingCart() {
        }

        default void onMyCouponClick() {
        }

        default void goToMyGiftCoupon() {
        }
    }

    public interface CouponActionListener {
        default void onRefresh() {
        }

        default void onReload() {
        }

        void onOpenMyCoupon();
    }

    private final AlertDialog dialog;

    public CouponActionDialog(Context context, Coupon coupon, CouponActionListener listener, CouponActionItems items) {
        String message = items.getTitle() != null ? items.getTitle() : items.getMessage();
        dialog = new AlertDialog.Builder(context)
                .setTitle(coupon.storeNameExt)
                .setMessage(message)
                .setPositiveButton(R.string.coupon_action_see_coupon, (d, which) -> {
                    items.onCouponDetailClick();
                    items.goToCouponDetail();
                })
                .setNeutralButton(R.string.coupon_action_shopping_cart, (d, which) -> {
                    items.onShoppingCartClick();
                    items.goToShoppingCart();
                })
                .setNegativeButton(R.string.coupon_action_my_coupon, (d, which) -> {
                    items.onMyCouponClick();
                    items.goToMyGiftCoupon();
                })
                .setOnCancelListener(d -> {
                    listener.onRefresh();
                    listener.onReload();
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
