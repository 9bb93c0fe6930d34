/*
 * Renders one delivery type row in the shipping options list, driven by the ShippingTypeItem
 * passed to bind. The row holds the type name, a fee description with an optional pickup-date
 * badge, a price label and a radio button. The constructor looks up the row's views once. bind can
 * run again on the same holder, so it sets every view state on both the selected and the
 * unselected branch, and it forwards clicks to the ItemClickListener with the bound item.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.AppInitializer;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.custom.RoundedBackgroundSpan;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.text.TextHolder;
import com.torlanix.text.TextWrapper;

public final class DeliveryOtherOptionViewHolder extends BaseOptionViewHolder {

    private final TextView displayName;
    private final TextView descriptionView;
    private final TextView feeView;
    private final RadioButton radioButton;
    private ShippingFeeText feeFormatter;
    private ShippingTypeAdapter.ItemClickListener listener;
    /**
     * Fixed at construction; when true, the fee description is built with the second argument set
     * to false.
     */
    private boolean isCompact = false;

    public DeliveryOtherOptionViewHolder(View itemView, boolean isCompact, ShippingTypeAdapter.ItemClickListener clickListener) {
        super(itemView);
        this.isCompact = isCompact;
        // Forces full width and content height, replacing whatever layout params the inflated view
        // had.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        feeFormatter = new ShippingFeeText();
        this.listener = clickListener;
        radioButton = (RadioButton) itemView.findViewById(R.id.other_option_radiobtn);
        displayName = (TextView) itemView.findViewById(R.id.other_option_displayname);
        descriptionView = (TextView) itemView.findViewById(R.id.other_option_description);
        feeView = (TextView) itemView.findViewById(R.id.other_option_fee);
    }

    @Override
    public void bind(final ShippingTypeItem item) {
        // Set first because the pickup badge below reads itemView.isSelected to pick its colors.
        itemView.setSelected(item.isSelected());

        final DeliveryTypeList deliveryType = item.deliveryTypeList;

        if (item.isSelected()) {
            // Selected rows pass the type name through TextHolder and TextWrapper; unselected rows
            // show the plain string.
            TextHolder pieces = new TextHolder(deliveryType.getTypeName());
            TextWrapper bold = new TextWrapper(pieces);
            displayName.setText(bold.build());
        } else {
            displayName.setText(deliveryType.getTypeName());
        }

        // Position within the group: 3 single, 0 first, 2 last, otherwise middle
        if (item.positionType == 3) {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_single);
        } else if (item.positionType == 0) {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_top);
        } else if (item.positionType == 2) {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_bottom);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_middle);
        }
        ViewCompat.setElevation(itemView, 1.0f);

        CharSequence description;
        if (isCompact) {
            description = feeFormatter.getShippingFeeText(deliveryType, false);
        } else {
            description = feeFormatter.getShippingFeeText(deliveryType, true);
        }

        // Rows that allow booking a pickup date get the localized label prepended to the
        // description. A rounded badge span covers only the label's characters. Selected rows
        // switch to the cms_color_black_20 background and the regularYellow foreground.
        if (deliveryType.canBookingPickupDate()) {
            Resources resources = itemView.getContext().getResources();
            int backgroundColor = R.color.cms_color_black_735;
            int foregroundColor = R.color.cms_color_black_94;
            if (itemView.isSelected()) {
                backgroundColor = R.color.cms_color_black_20;
                foregroundColor = R.color.cms_color_regularYellow;
            }
            String canBookPickupDateStr = resources.getString(R.string.shoppingcart_can_book_pickup_date);
            String text = canBookPickupDateStr + description;

            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // The three sizes are converted from 10, 5 and 2 dp to pixels using the current
            // display metrics.
            RoundedBackgroundSpan badge = new RoundedBackgroundSpan(Paint.Style.FILL_AND_STROKE,
                    resources.getColor(backgroundColor), resources.getColor(foregroundColor),
                    DisplayUtils.dpToPx(10.0f, resources.getDisplayMetrics()),
                    DisplayUtils.dpToPx(5.0f, resources.getDisplayMetrics()),
                    DisplayUtils.dpToPx(2.0f, resources.getDisplayMetrics()));
            spannable.setSpan(badge, 0, canBookPickupDateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            description = spannable;
        }
        descriptionView.setText(description);

        CharSequence cost = "";
        // Fixed and WeightBilling show the formatted fee with its symbol, and Free shows the
        // free-shipping string. OverPrice shows free once getIsReachFreeFee is true and the fee
        // otherwise. Any other fee type leaves the label empty.
        if (deliveryType.getFeeTypeDef().equals(FeeTypeDef.Fixed.name()) || deliveryType.getFeeTypeDef().equals(FeeTypeDef.WeightBilling.name())) {
            PriceFormatter priceFormat = PriceFormatHelper.getInstance().createFormatter(deliveryType.getFee());
            priceFormat.showSymbol = true;
            cost = priceFormat.toString();
        } else if (deliveryType.getFeeTypeDef().equals(FeeTypeDef.Free.name())) {
            cost = AppInitializer.application.getString(R.string.shoppingcart_free_shipping_fee);
        } else if (deliveryType.getFeeTypeDef().equals(FeeTypeDef.OverPrice.name())) {
            if (deliveryType.getIsReachFreeFee()) {
                cost = AppInitializer.application.getString(R.string.shoppingcart_free_shipping_fee);
            } else {
                PriceFormatter priceFormat = PriceFormatHelper.getInstance().createFormatter(deliveryType.getFee());
                priceFormat.showSymbol = true;
                cost = priceFormat.toString();
            }
        }

        feeView.setText(cost);

        // selected
        if (item.isSelected()) {
            radioButton.setChecked(true);
            feeView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            radioButton.setChecked(false);
            feeView.setTypeface(Typeface.DEFAULT);
        }

        // A new listener is attached on each bind, so a reused holder reports the item it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }
}
