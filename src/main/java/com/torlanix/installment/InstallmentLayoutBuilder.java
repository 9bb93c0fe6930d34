/*
 * Appends titled sections of payment and shipping rows to a single LinearLayout, taking the data
 * from the InstallmentSelectionListener given at construction. Every add method puts its views at
 * the end of container, so call order is display order. addShipping relies on its just-added row
 * being the last child. The builder also serves as each instalment row's ExpandListener,
 * collapsing all such rows before one opens. With a null listener, the payment and shipping
 * sections add nothing.
 */
package com.torlanix.installment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.salepage.SalePageShippingType;
import com.torlanix.data.model.salepagev2info.BankListWrapper;
import com.torlanix.data.model.salepagev2info.PayProfileType;
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.installment.selection.InstallmentSelectionListener;
import com.torlanix.shipping.ShippingType;

import java.util.List;

/**
 * Helper to establish the layout of pay and shipping items.
 *
 */
public final class InstallmentLayoutBuilder implements InstallmentInterestView.ExpandListener {

	/**
	 * These fields are public and mutable, and the methods read them at call time, so replacing
	 * container sends later rows elsewhere.
	 */
	public LinearLayout container;
	public LayoutInflater inflater;
	public Context context;
	public InstallmentSelectionListener listener;

	public InstallmentLayoutBuilder(@NonNull LinearLayout container, @NonNull Context context,
									@Nullable InstallmentSelectionListener listener) {
		this.container = container;
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds a white strip holding the given string resource as text of size 11, in sp, the unit
	 * setTextSize uses by default.
	 */
	public void addTitle(@StringRes int title) {
		RelativeLayout titleContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleContainer.setLayoutParams(params);
		titleContainer.setBackgroundColor(Color.WHITE);

		TextView titleText = new TextView(context);
		RelativeLayout.LayoutParams titleTextParam;
		titleTextParam = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText.setLayoutParams(titleTextParam);
		titleText.setText(context.getString(title));
		titleText.setTextSize(11);
		titleText.setTextColor(context.getResources().getColor(R.color.pay_and_deliver_tag));
		titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleContainer.addView(titleText);
		// The padding is 16 dp on the left and 8 dp at top and bottom, with none on the right. It
		// is converted with the application's display metrics, not this builder's context.
		titleContainer.setPadding(DisplayUtils.dpToPx(16, TorlaNixApp.application.getResources().getDisplayMetrics()),
				DisplayUtils.dpToPx(8, TorlaNixApp.application.getResources().getDisplayMetrics()),
				0,
				DisplayUtils.dpToPx(8, TorlaNixApp.application.getResources().getDisplayMetrics()));
		container.addView(titleContainer);
	}

	/**
	 * The sale page's ways to pay under their title: a row per instalment plan of an instalment
	 * pay type (at most one plan's banks open), a row for each other pay type. Nothing without a
	 * listener.
	 */
	public void addPayment(List<ShopPayTypeDisplaySettingDetail> displaySettings) {
		if (listener == null) {
			return;
		}
		addTitle(R.string.product_delivery_payment_title);
		// Each pay type gets one InstallmentInterestView per plan, or a single service row with
		// the credit-card icon when it has no plans. One divider follows each pay type.
		for (PayProfileType payType : listener.getPayTypes()) {
			List<BankListWrapper> plans = listener.getInstallments(payType.TypeDef);
			for (BankListWrapper plan : plans) {
				InstallmentInterestView row = new InstallmentInterestView(context);
				row.bind(plan, displaySettings);
				// Registering this builder lets onBeforeExpand close the other rows when one
				// opens.
				row.setClickedListener(this);
				container.addView(row);
			}
			if (plans.isEmpty()) {
				addServiceItem(R.drawable.icon_delivery_creditcard, payType.Name, payType.TypeDef, displaySettings);
			}
			addDivider();
		}
	}

	/**
	 * The sale page's ways to ship under their title, each with the shop's tag for its id; a way
	 * billed by weight opens its weight profile's page when tapped.
	 */
	public void addShipping(List<ShopShippingTypeDisplaySettingDetail> displaySettings) {
		if (listener == null) {
			return;
		}
		addTitle(R.string.product_delivery_shipping_title);
		for (SalePageShippingType shippingType : listener.getShippingTypes()) {
			ShopShippingTypeDisplaySettingDetail setting = null;
			// Settings are matched by shipping type id. A setting with no id is skipped before
			// comparing, and the first match wins.
			for (ShopShippingTypeDisplaySettingDetail item : displaySettings) {
				if (item.getShopShippingTypeId() != null && item.getShopShippingTypeId() == shippingType.Id) {
					setting = item;
					break;
				}
			}
			addShippingItem(shippingType.Name, shippingIcon(ShippingType.fromString(shippingType.TypeDef)), setting);
			// Copied into a final local so that the click handler captures this iteration's id.
			final int profileId = shippingType.Id;
			if (FeeTypeDef.WeightBilling.name().equals(shippingType.FeeTypeDef)) {
				// addShippingItem has just appended exactly one view, so the last child is this
				// type's row.
				container.getChildAt(container.getChildCount() - 1).setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						String url = ApiUrls.getShippingWeightProfileUrl(AppConfig.INSTANCE.getShopId(), profileId);
						AppSettingsOpener.openWebUrl(context, url, true);
					}
				});
			}
			addDivider();
		}
	}

	@DrawableRes
	private static int shippingIcon(ShippingType type) {
		// The delivery and pickup variants of a chain share one icon. Any other type yields 0,
		// which is passed on to setImageResource.
		switch (type) {
			case SevenEleven:
			case SevenElevenPickup:
				return R.drawable.icon_payment_711;
			case Family:
			case FamilyPickup:
				return R.drawable.icon_payment_family;
			case CircleKPickup:
				return R.drawable.icon_shipping_ok_mart;
			case AlfredPickup:
				return R.drawable.icon_shipping_alfred_locker;
			default:
				return 0;
		}
	}

	/**
	 * A full-width image view whose background draws the separator between items.
	 */
	public void addDivider() {
		ImageView line = new ImageView(context);
		line.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		line.setBackgroundResource(R.drawable.line_listview_common);
		container.addView(line);
	}

	public void addServiceItem(
		@DrawableRes int resId, @NonNull String title, @NonNull String payTypeDef,
		List<ShopPayTypeDisplaySettingDetail> displaySettings) {
		// Inflated without a parent, so layout attributes on the layout's root are not applied and
		// addView gives it default params. addShippingItem instead inflates against container
		// without attaching.
		View installmentLayout = inflater.inflate(R.layout.installment_servicedescribe_item, null);
		TextView installmentPayTypeDefDescription = (TextView) installmentLayout
			.findViewById(R.id.installment_item_TypeDefDesc);
		ImageView installmentImg = (ImageView) installmentLayout
			.findViewById(R.id.installment_item_img);
		TextView promoTagTextView = installmentLayout.findViewById(R.id.installment_item_promo_tag);
		TextView promoMsgTextView = installmentLayout.findViewById(R.id.installment_item_promo_msg);

		// The icon is set as the background here, while addShippingItem sets it as the image
		// content.
		installmentImg.setBackgroundResource(resId);
		installmentPayTypeDefDescription.setText(title);

		ShopPayTypeDisplaySettingDetail setting = null;
		// Same matching rule as InstallmentInterestView.bind: the first setting whose pay type
		// matches, ignoring case.
		for (ShopPayTypeDisplaySettingDetail item : displaySettings) {
			if (payTypeDef.equalsIgnoreCase(item.getPayTypeDef())) {
				setting = item;
				break;
			}
		}

		// The promo shows only while its end time lies ahead of the device clock; otherwise both
		// promo views are hidden.
		if (setting != null && setting.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
			promoTagTextView.setVisibility(View.VISIBLE);
			promoMsgTextView.setVisibility(View.VISIBLE);
			setPromoTexts(promoTagTextView, promoMsgTextView, setting.getDisplayText(), setting.getColorCode());
		} else {
			promoTagTextView.setVisibility(View.GONE);
			promoMsgTextView.setVisibility(View.GONE);
		}

		container.addView(installmentLayout);
	}

	public final void addShippingItem(@NonNull String title, @DrawableRes int resId,
			@Nullable ShopShippingTypeDisplaySettingDetail setting) {
		View shippingLayout = inflater.inflate(R.layout.installment_servicedescribe_shipping_item, container, false);
		TextView installmentPayTypeDefDescription = (TextView) shippingLayout
			.findViewById(R.id.installment_item_TypeDefDesc);
		ImageView installmentImg = (ImageView) shippingLayout
			.findViewById(R.id.installment_item_img);
		TextView promoTagTextView = shippingLayout.findViewById(R.id.installment_item_promo_tag);
		TextView promoMsgTextView = shippingLayout.findViewById(R.id.installment_item_promo_msg);

		installmentPayTypeDefDescription.setText(title);
		installmentImg.setImageResource(resId);

		// setting is null when addShipping found no setting with this type's id, and then the
		// promo views are hidden.
		if (setting != null && setting.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
			promoTagTextView.setVisibility(View.VISIBLE);
			promoMsgTextView.setVisibility(View.VISIBLE);
			setPromoTexts(promoTagTextView, promoMsgTextView, setting.getDisplayText(), setting.getColorCode());
		} else {
			promoTagTextView.setVisibility(View.GONE);
			promoMsgTextView.setVisibility(View.GONE);
		}

		container.addView(shippingLayout);
	}

	// todo should be moved to the view.
	private static void setPromoTexts(TextView tag, TextView textView, List<String> texts, String colorCode) {
		// Two or more texts fill the tag and the message, one fills only the tag, and none changes
		// neither. An invalid colour code keeps the layout's colours.
		if (texts.size() >= 2) {
			tag.setText(texts.get(0));
			textView.setText(texts.get(1));
		} else if (texts.size() > 0) {
			tag.setText(texts.get(0));
		}

		if (StyleColors.isHexColor(colorCode)) {
			tag.setBackgroundColor(Color.parseColor(colorCode));
			textView.setTextColor(Color.parseColor(colorCode));
		}
	}

	@Override
	public final void onBeforeExpand() {
		// Collapses every InstallmentInterestView in container, including the row about to open,
		// which shows its list right after this returns. Other child views are left untouched.
		int n = container.getChildCount();
		for (int i = 0; i < n; i++) {
			View v = container.getChildAt(i);
			if (v instanceof InstallmentInterestView) {
				((InstallmentInterestView) v).collapse();
			}
		}
	}
}
