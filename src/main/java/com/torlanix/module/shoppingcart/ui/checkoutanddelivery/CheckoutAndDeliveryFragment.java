/*
 * Runs the checkout-and-delivery step of the shopping cart. It builds a presenter over the
 * injected cart data manager in onCreate, caches the widgets in onCreateView, and sends list
 * clicks, the next-step button and lifecycle events to that presenter. The presenter drives the
 * screen back through the CheckoutContract.View2 methods below, which fill the pay-type and
 * shipping lists, the summary and the warning text, show dialogs and open payment. Shipping and
 * pay-type display settings come from the host ShoppingCartActivity on attach and go to the list
 * views each time they are set up. Injection in onAttach must happen before onCreate, and the
 * click and view callbacks rely on onCreateView having run.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.TorlaNixApp;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.utils.PackageUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.installment.InstallmentBankListFragment;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.module.shoppingcart.callback.ShoppingCartEventCallback;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.CheckoutListItemListener;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.CheckoutListView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist.OnShippingViewItemClickListener;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist.ShippingListView;
import com.torlanix.module.shoppingcart.ui.payment.ShoppingCartPaymentFragment;
import com.torlanix.module.shoppingcart.ui.payready.PayReadyFragment;
import com.torlanix.navigation.ActivityNavigator;
import com.torlanix.shipping.ShippingType;
import com.torlanix.views.ProgressBarView;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Final, with no arguments stored in its Bundle, so an instance carries no state beyond what
 * onAttach and the lifecycle methods fill in.
 */
public final class CheckoutAndDeliveryFragment extends BaseFragment implements CheckoutContract.View2 {

	/**
	 * The presenter.
	 */
	private CheckoutContract.Presenter presenter;

	/**
	 * The widgets.
	 */
	private ProgressBarView progressBarView;

	/**
	 * Shows the pay-type rows that the presenter sends through showPayTypes.
	 */
	private CheckoutListView checkoutListView;

	/**
	 * Shows the shipping rows that the presenter sends through showShippingTypes.
	 */
	private ShippingListView shippingListView;

	/**
	 * Package-private and shown only when the selected shipping group is the Oversea type (see
	 * showCartData).
	 */
	LinearLayout overseaSummaryLayout;

	SummaryLayout summaryLayout;

	TextView overseaAreaMessage;

	TextView overseaWeightMessage;

	private Button nextStepButton;

	private TextView displayMessageView;

	private TextView step2TextView;

	private View step2ProgressView;

	/**
	 * Taken from the host activity in onAttach. It stays null when the host is not a
	 * ShoppingCartActivity, and that null is then passed on to the list setup calls.
	 */
	private List<ShopShippingTypeDisplaySettingDetail> shippingSettingDetails;

	private List<ShopPayTypeDisplaySettingDetail> payTypeSettingDetails;

	/**
	 * Callback from Activity
	 */
	private ShoppingCartEventCallback cartActivityListener;

	/**
	 * Filled by the component injection in onAttach. onCreate reads it to build the model, so
	 * injection has to come first.
	 */
	@Inject
	public IShoppingCartDataManager dataSource;

	/**
	 * Plain factory: nothing is put into the arguments Bundle.
	 */
	public static CheckoutAndDeliveryFragment newInstance() {
		return new CheckoutAndDeliveryFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Injects dataSource here, before onCreate, because the presenter's model is constructed
		// from it there.
		ShoppingCartModule.getInstance().component.inject(this);

		// The display settings are copied only from a ShoppingCartActivity host; any other host
		// leaves both lists null.
		if (activity instanceof ShoppingCartActivity) {
			ShoppingCartActivity shoppingCartActivity = (ShoppingCartActivity) activity;
			this.shippingSettingDetails = shoppingCartActivity.shippingTypeSettings;
			this.payTypeSettingDetails = shoppingCartActivity.payTypeSettings;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter exists from here on, and every later lifecycle method and click listener
		// dereferences it.
		this.presenter = new CheckoutAndDeliveryPresenter(this, new CheckoutAndDeliveryModel(this.dataSource));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.shoppingcart_checkout_delivery, container, false);

		this.progressBarView = rootView.findViewById(R.id.shoppingcart_checkout_and_delivery_progressbar);
		this.checkoutListView = rootView.findViewById(R.id.shoppingcart_checkout_view);
		this.shippingListView = rootView.findViewById(R.id.shoppingcart_shipping_view);
		this.summaryLayout = rootView.findViewById(R.id.shoppingcart_shipping_summary);
		this.displayMessageView = rootView.findViewById(R.id.shoppingcart_display_message);
		this.nextStepButton = rootView.findViewById(R.id.shoppingcart_shipping_bottom);

		this.step2TextView = rootView.findViewById(R.id.tv_shoppingcart_step2);
		this.step2ProgressView = rootView.findViewById(R.id.view_shoppingcart_step2_progress);

		// The step-2 label and its progress bar take the colour from CmsColorHelper.getMoneyColor,
		// with the regular-red resource passed in as the argument.
		this.step2TextView.setTextColor(CmsColorHelper.getInstance().getMoneyColor(getContext().getResources().getColor(R.color.cms_color_regularRed)));
		this.step2ProgressView.setBackgroundColor(CmsColorHelper.getInstance().getMoneyColor(getContext().getResources().getColor(R.color.cms_color_regularRed)));

		this.overseaSummaryLayout = rootView.findViewById(R.id.shoppingcart_oversea_summary);
		// Both oversea text views are looked up inside overseaSummaryLayout, so that layout must
		// be present in the inflated view.
		this.overseaAreaMessage = this.overseaSummaryLayout.findViewById(R.id.shoppingcart_oversea_summary_area_msg);
		this.overseaWeightMessage = this.overseaSummaryLayout.findViewById(R.id.shoppingcart_oversea_summary_weight_msg);

		// submit btn
		Drawable submitBtnDrawable = DrawableUtils.createDrawable(com.torlanix.R.drawable.bg_round_corner_submit_btn,
				TorlaNixApp.app.getResources().getColor(com.torlanix.R.color.shoppingcart_use_next_step),
				TorlaNixApp.app.getResources().getColor(com.torlanix.R.color.shoppingcart_use_next_step));
		// The same colour is passed twice to createDrawable for the submit button background.
		this.nextStepButton.setBackground(submitBtnDrawable);

		this.nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next-step button only calls presenter.loadCart. Whatever happens afterwards
                // reaches this screen through the View2 callbacks, such as showPayError or
                // showApiErrorDetail.
                CheckoutAndDeliveryFragment.this.presenter.loadCart();
            }
        });

		this.checkoutListView.setOnCheckoutViewItemClickListener(new CheckoutListItemListener() {
			@Override
			public void onStepSelected(int position) {
				CheckoutAndDeliveryFragment.this.presenter.selectStep(position);
			}

			@Override
			public void onPayTypeInfoClick(@NonNull PayTypeItem payTypeItem) {
				// Passes the item's DisplayPayType as a Parcelable under a fixed extra key and
				// starts InstallmentBankListFragment through ActivityNavigator, using the current
				// activity.
				FragmentActivity activity = CheckoutAndDeliveryFragment.this.getActivity();
				DisplayPayType payType = payTypeItem.payType;
				Bundle bundle = new Bundle();
				bundle.putParcelable("com.extra.shopinstallmentlist", payType);
				ActivityNavigator navigator = ActivityNavigator.create(InstallmentBankListFragment.class);
				navigator.bundle = bundle;
				navigator.start(activity);
			}
		});

		this.shippingListView.setOnShippingViewItemClickListener(new OnShippingViewItemClickListener() {
			@Override
			public void onQuantityChanged(int position) {
				CheckoutAndDeliveryFragment.this.presenter.setQuantity(position);
			}

			@Override
			public void onItemRemoved(int position) {
				CheckoutAndDeliveryFragment.this.presenter.removeItem(position);
			}

			@Override
			public void onOtherOptionClick(int position) {
				// Logs the "other option" press as an analytics event first, then opens the
				// delivery options for the same list position.
				AnalyticsTracker.logCategoryEvent(getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery),
						getString(com.torlanix.R.string.ga_btn_press),
						getString(com.torlanix.R.string.ga_shoppingcart_other_option));

				Navigator.openDeliveryOtherOption(getActivity(), position);
			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();

		// selectOption gets the host as a ShoppingCartView and is called only when the host
		// implements that interface.
		if (activity instanceof ShoppingCartView) {
			this.presenter.selectOption(((ShoppingCartView) activity));
		}

		// This is the only place cartActivityListener is assigned. Otherwise it stays null, and
		// showMessage then does nothing.
		if (activity instanceof ShoppingCartEventCallback) {
			this.cartActivityListener = (ShoppingCartEventCallback) activity;
		}

		// goBack runs last, after the listener is set, so any showMessage call it leads to can
		// already reach the activity.
		this.presenter.goBack();
	}

	@Override
	public void showApiErrorDetail(final ReturnCode code, final String eventName,
	                               final int payClickTimes, final int deliveryClickTimes) {
		// Logs the event name, then one category event each for the pay click count and the
		// delivery click count (formatted into strings), then the next-step press, all before
		// navigating.
		AnalyticsTracker.logSimpleEvent(getActivity(), eventName);

		AnalyticsTracker.logCategoryEvent(getString(com.torlanix.R.string.ga_shoppingcart_payment_and_delivery_category),
				getString(com.torlanix.R.string.ga_btn_press),
				String.format(getString(com.torlanix.R.string.ga_shoppingcart_pay_click_times), payClickTimes));

		AnalyticsTracker.logCategoryEvent(getString(com.torlanix.R.string.ga_shoppingcart_payment_and_delivery_category),
				getString(com.torlanix.R.string.ga_btn_press),
				String.format(getString(com.torlanix.R.string.ga_shoppingcart_delivery_click_times),
						deliveryClickTimes));

		AnalyticsTracker.logCategoryEvent(getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery),
				getString(com.torlanix.R.string.ga_btn_press),
				getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery_nextstep));

		// go to payment
		Bundle b = new Bundle();
		// The response's Data field is handed to the payment fragment under the URL extra key.
		b.putString("com.torlanix.extra.url", code.Data);

		Fragment fragment;
		// The AppConfig flag selects ShoppingCartPaymentFragment. Otherwise PayReadyFragment is
		// used, and only that branch adds the cookie re-init flag set to true.
		if (AppConfig.INSTANCE.isNewPaymentFlow()) {
			fragment = new ShoppingCartPaymentFragment();
		} else {
			fragment = new PayReadyFragment();
			b.putBoolean("reinit.cookie.with.adtrack.id", true);
		}

		fragment.setArguments(b);

		// The payment fragment goes into shoppingcart_content_frame of the current activity
		// through a navigator built with asAddStack.
		FragmentNavigator navigator = FragmentNavigator.create().asAddStack();
		navigator.fragment = fragment;
		navigator.containerId = R.id.shoppingcart_content_frame;
		navigator.navigate(getActivity());
	}

	@Override
	public void showMessage(String message) {
		// The message argument is ignored. The only effect is onFailure on the activity callback,
		// and only when one was set in onActivityCreated.
		if (this.cartActivityListener != null) {
			this.cartActivityListener.onFailure();
		}
	}

	@Override
	public void showPayError(final ReturnCode code, final String eventName,
	                         final int payClickTimes, final int deliveryClickTimes) {
		// Shows code.Message with a single continue button. Pressing it still goes on to
		// showApiErrorDetail with the same arguments, so the analytics and the move to payment
		// follow the dialog.
		DialogUtils.showDialog(getActivity(),
				null,
				code.Message,
				getString(R.string.shoppingcart_continue),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CheckoutAndDeliveryFragment.this.showApiErrorDetail(code, eventName, payClickTimes, deliveryClickTimes);
					}
				},
				null,
				null,
				false,
				null);
	}

	@Override
	public void showApiError(final ReturnCode code) {
		// After the user confirms, the OK dialog leads to showMessage, which reports onFailure to
		// the activity.
		this.showOkDialog(code.Message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showMessage("");
			}
		});
	}

	@Override
	public void showPayTypes(List<PayTypeItem> list) {
		this.checkoutListView.setup(list, this.payTypeSettingDetails);
	}

	@Override
	public void setProgressVisible(boolean isProgress) {
		// true shows the progress bar; false sets it to GONE, so it takes no layout space.
		if (isProgress) {
			this.progressBarView.setVisibility(View.VISIBLE);
		} else {
			this.progressBarView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start resets the title and logs the screen name, a screen view and checkout
		// progress step 2.
		this.setTitleRes(R.string.shoppingcart_checkout_and_delivery);

		AnalyticsTracker.logScreenName(getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery_page));
		AnalyticsTracker.logViewScreen(getString(R.string.fa_shopping_cart), null, null);
		AnalyticsTracker.logCheckoutProgress(2, getString(R.string.fa_confirm_cart_list));
	}

	@Override
	public void onResume() {
		super.onResume();
		// refreshSummary is called on every resume, including when returning from screens opened
		// by the click listeners above.
		this.presenter.refreshSummary();
	}

	@Override
	public void onStop() {
		super.onStop();
		// submitOrder is called on every stop, whatever the reason for the stop.
		this.presenter.submitOrder();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// presenter.onResume is called here, when the view is destroyed.
		this.presenter.onResume();
	}

	/**
	 * Shared single-button dialog with no title, used by showApiError and showNotice. The OK label
	 * comes from the base module's strings.
	 */
	private void showOkDialog(String msg, DialogInterface.OnClickListener onConfirmClickListener) {
		DialogUtils.showDialog(getActivity(),
				null,
				msg,
				getString(com.torlanix.R.string.ok),
				onConfirmClickListener,
				null,
				null,
				false,
				null);
	}

	@Override
	public void showWarning(String msg) {
		// A null or empty message hides the warning view entirely rather than showing blank text.
		if (msg != null && !msg.isEmpty()) {
			this.displayMessageView.setText(msg);
			this.displayMessageView.setVisibility(View.VISIBLE);
		} else {
			this.displayMessageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showShippingTypes(List<ShippingTypeItem> list) {
		this.shippingListView.setup(list, this.shippingSettingDetails);
	}

	@Override
	public void showNotice(String msg) {
		// The OK button only closes the dialog; nothing else is triggered.
		this.showOkDialog(msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// do nothing.
			}
		});
	}

	@Override
	public void showToast(String msg) {
		// Two buttons: OK reports failure through showMessage, and the second, labelled with the
		// go-home string, opens this app's settings screen.
		DialogUtils.showDialog(getActivity(),
				null,
				msg,
				getString(com.torlanix.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CheckoutAndDeliveryFragment.this.showMessage("");
					}
				},
				getString(R.string.shoppingcart_go_home),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppSettingsOpener.openAppSettings(CheckoutAndDeliveryFragment.this.getActivity());
					}
				},
				false,
				null);
	}

	@Override
	public void showCartData(ShoppingCartData shoppingCartData) {
		// show summary in oversea type
		if (shoppingCartData.getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef().equals(ShippingType.Oversea.name())) {
			this.overseaAreaMessage.setText(shoppingCartData.getSelectedShippingArea().getName());
			// The weight is shown in its shortest plain form: 2.500 becomes 2.5 after
			// stripTrailingZeros and prints "2.5"; 10.00 becomes 1E+1, and toPlainString prints
			// "10".
			this.overseaWeightMessage.setText(getString(R.string.shoppingcart_oversea_weight_msg, shoppingCartData.getTotalWeight().stripTrailingZeros().toPlainString()));
			this.overseaSummaryLayout.setVisibility(View.VISIBLE);
		} else {
			this.overseaSummaryLayout.setVisibility(View.GONE);
		}

		// The general summary is set up in both branches, whatever the shipping type.
		this.summaryLayout.setup(shoppingCartData);
	}

	@Override
	public void showCartV4(ShoppingCartV4 shoppingCartV4) {
		// Only logs checkout step two for analytics; the screen itself is not changed.
		AnalyticsTracker.logCheckoutStepTwo(shoppingCartV4);
	}

	@Override
	public void showLoading() {
		// Shows the step-2 API error text with a back button, which reports failure to the
		// activity through showMessage.
		String message = this.getString(R.string.shoppingcart_step2_api_error_message);
		DialogUtils.showDialog(this.getContext(),
				message,
				false,
				this.getString(R.string.dialog_back_btn),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CheckoutAndDeliveryFragment.this.showMessage("");
					}
				});
	}

	@Override
	public boolean isValidValue(String packageName, int minValidValue) {
		// Delegates the check for an installed package with a minimum value to PackageUtils, using
		// this fragment's context.
		return PackageUtils.isValidPackage(this.getContext(), packageName, minValidValue);
	}

	@Override
	public void showMessageWithTitle(String appName, final String packageName) {
		DialogInterface.OnClickListener positiveOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Builds a market details URI for the given package. NEW_TASK is set on the intent
				// before it is started from the fragment's context.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				CheckoutAndDeliveryFragment.this.getContext().startActivity(intent);
			}
		};

		DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//do nothing
			}
		};

		// The dialog cannot be cancelled, so the user must pick confirm or cancel. The message
		// embeds the app name.
		AlertDialog alertDialog = new AlertDialog.Builder(this.getContext())
				.setMessage(String.format(getString(R.string.shoppingcart_third_party_not_install_message, appName)))
				.setPositiveButton(getString(R.string.shoppingcart_third_party_not_install_confirm), positiveOnClickListener)
				.setNegativeButton(getString(R.string.shoppingcart_third_party_not_install_cancel), negativeOnClickListener)
				.setCancelable(false)
				.show();

		// The buttons are recoloured only after show(), because AlertDialog.getButton returns null
		// until the dialog has been shown.
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				CmsColorHelper.getInstance().getBlueColor(getContext().getResources().getColor(com.torlanix.module.base.R.color.ui_default)));
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				CmsColorHelper.getInstance().getBlueColor(getContext().getResources().getColor(com.torlanix.module.base.R.color.ui_default)));
	}

	@SuppressLint("StringFormatInvalid")
	@Override
	public String getSelectedValue() {
		// Formats BigDecimal.ZERO with the currency symbol and places that string into the
		// free-shipping hint, so the result never depends on the current selection.
		PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(BigDecimal.ZERO);
		formatter.showSymbol = true;
		String str = formatter.toString();

		String hint = this.getContext().getString(
				R.string.shoppingcart_checkout_top_bar_hint_free, str);
		return hint;
	}
}
