/*
 * Coupon code entry screen that implements the key-in view contract. The constructor inflates the
 * keyin layout, forces typed text to upper case, builds a three-part coloured hint and routes the
 * get button to onClick. onClick checks the code, closes the keyboard and hands the code to the
 * presenter, asking through a dialog first when the user is not logged in. The other methods are
 * the presenter's callbacks, mostly toasts, plus the warning panel toggle and the login redirect.
 * setPresenter has to be called before a tap, since onClick dereferences presenter.
 */
package com.torlanix.module.coupon.ui.keyin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.utils.ToastUtils;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponService;

public final class KeyinView extends LinearLayout implements View.OnClickListener, KeyinContract.View2 {

    CouponService msgManager;
    KeyinContract.Presenter presenter;
    ViewGroup warningPanel;
    ViewGroup inputPanel;
    EditText inputField;
    Button getButton;

    @Override
    public final void setPresenter(KeyinContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public KeyinView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.keyin, this);
        warningPanel = (ViewGroup) findViewById(R.id.coupon_keyin_warning_panel);
        inputPanel = (ViewGroup) findViewById(R.id.coupon_keyin_input_panel);
        ImageView mImgvWarning = (ImageView) findViewById(R.id.warning);
        int colorID = getResources().getColor(R.color.cms_color_black_40);
        DrawableUtils.setImageColors(mImgvWarning, colorID, colorID);
        inputField = (EditText) findViewById(R.id.ecoupon_keyin_input);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do here
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String content = editable.toString();
                    // Rewriting the text re-enters afterTextChanged, but on the second pass the
                    // text is already upper case, so it stops there; typing "ab1" becomes "AB1"
                    // after one extra pass.
                    if (!content.toUpperCase().equals(content)) {
                        inputField.setText(content.toUpperCase());
                        // setText resets the selection, so the cursor is put back at the end of
                        // the text.
                        inputField.setSelection(editable.length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do here
            }
        });
        // The hint is built from three strings with separate colours: the first and third in
        // cms_color_black_735 and the middle one in cms_color_regularRed.
        SpannableString hint1 = new SpannableString(getResources()
                .getString(R.string.ecoupon_keyin_hint_first));
        SpannableString hint2 = new SpannableString(getResources()
                .getString(R.string.ecoupon_keyin_hint_second));
        SpannableString hint3 = new SpannableString(getResources()
                .getString(R.string.ecoupon_keyin_hint_third));
        hint1.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.cms_color_black_735)), 0,
                hint1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint2.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.cms_color_regularRed)), 0,
                hint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint3.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.cms_color_black_735)), 0,
                hint3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TextUtils.concat keeps each part's span, so the colours survive in the combined hint.
        inputField.setHint(TextUtils.concat(hint1, hint2, hint3));

        getButton = (Button) findViewById(R.id.ecoupon_keyin_get_button);
        getButton.setOnClickListener(this);
    }

    public final void setMsgManager(CouponService msgManager) {
        this.msgManager = msgManager;
    }

	@Override
    public final void showMessage(String errorMsg) {
		// The field is cleared before the toast, so the user types the code again after a
		// rejection.
		inputField.setText("");
		ToastUtils.showToast(getContext(), errorMsg);
	}

	@Override
    public final void showTakeFailed() {
		ToastUtils.showToast(
                getContext(),
				getContext().getString(R.string.ecoupon_get_fail_title));
	}

	@Override
    public final void showLoading() {
		ToastUtils.showToast(
				getContext(),
				getContext().getString(R.string.ecoupon_keyin_loading));
	}

	@Override
    public final void onClick(View v) {
		final String couponCode = inputField.getText().toString();
		// Only an exactly empty string is rejected here; a code made of spaces still reaches the
		// presenter.
		if ("".equals(couponCode)) {
			String hint = getContext().getString(R.string.ecoupon_keyin_empty_alert);
            ToastUtils.showToast(getContext(), hint);
			return;
		}
		// 按下確認時打開softKeyboard之前是否focus，有focus的話就將KeyBoard收起來
		if (inputField.hasFocus()) {
			InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
			// getSystemService can return null, so the keyboard is hidden only when a manager is
			// available.
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(
                        inputField.getWindowToken(), 0);
			}
		}
		// Logged-in users redeem at once. Other users confirm in a dialog whose OK button still
		// calls takeCoupon, and the presenter then stores the code and opens login.
		if (presenter.isLogin()) {
			presenter.takeCoupon(couponCode);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.coupon_login_dialog_title);
			builder.setPositiveButton(
					R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
                        public void onClick(
                                DialogInterface dialog, int which) {
							// couponCode is final, so this callback uses the code captured at tap
							// time even if the field changes later.
							presenter.takeCoupon(couponCode);
						}
                    });
			builder.show();
		}
	}

	@Override
    public final void setWarningVisible(boolean isShowKeyinWarning) {
		if (isShowKeyinWarning) {
			warningPanel.setVisibility(View.VISIBLE);
		} else {
			// Hiding the warning gives the input panel a 15dp top margin and zero on the other
			// sides; showing the warning again later does not reset this margin.
			warningPanel.setVisibility(View.GONE);
			int top = DisplayUtils.dpToPx(15.0f, getResources().getDisplayMetrics());
			int left = 0;
			int right = 0;
			int bottom = 0;
			// The cast expects LinearLayout params, which is what the nested LayoutParams name
			// resolves to inside this LinearLayout subclass; other params would throw
			// ClassCastException.
			LayoutParams panelLayout = (LayoutParams) inputPanel.getLayoutParams();
			panelLayout.setMargins(left, top, right, bottom);
		}
	}

	@Override
    public final void navigateToLogin() {
		Bundle bundle = new Bundle();
		// Login opens with null, an empty string and an empty bundle as its extra arguments; the
		// pending code is held by the presenter's PendingCouponStore, not passed here.
		Navigator.openLoginWithArgs(this.getContext(), null, "", bundle);
	}

	@Override
    public final void showSuccess() {
		ToastUtils.showToast(getContext(), getContext().getString(R.string.ecoupon_get_title));
		inputField.setText("");
	}
}
