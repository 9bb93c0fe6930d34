/*
 * Binds the loyalty point row of the cart: a checkbox, a discount price, a description with an
 * info icon, and a usable-points text. User input goes to the presenter field, which may be null.
 * The presenter and other callers drive the display through the setters. Checking the box colours
 * the discount red and unchecking it grey, and the info icon opens a prompt dialog that also
 * offers the app settings page.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint;

import com.torlanix.R;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.helper.AppSettingsOpener;

import java.math.BigDecimal;

public final class LoyaltyPointViewImpl implements LoyaltyPointContract.LoyaltyPointView {

    /**
     * Assigned after construction. Until then, taps do nothing and checkbox changes only update
     * the colour.
     */
    public LoyaltyPointContract.LoyaltyPointPresenter presenter;

    View rootView;

    private CheckBox checkBox;
    TextView discountPriceText;
    private TextView descriptionText;
    private ImageView descriptionIcon;
    private TextView usableText;

    public LoyaltyPointViewImpl(View view) {
        this.rootView = view;
        checkBox = (CheckBox) view.findViewById(R.id.shoppingcart_loyalty_point_checkbox);
        discountPriceText = (TextView) view.findViewById(R.id.shoppingcart_loyalty_point_discount_price);
        descriptionIcon = (ImageView) view.findViewById(R.id.shoppingcart_loyalty_point_description_icon);
        descriptionText = (TextView) view.findViewById(R.id.shoppingcart_loyalty_point_description);
        usableText = (TextView) view.findViewById(R.id.shoppingcart_loyalty_point_usable);


        // CompoundButton calls this listener for changes made in code too. setChecked with a new
        // value therefore also reaches the presenter and recolours the text, while setting the
        // same value again calls nothing.
        checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (presenter != null) {
                            presenter.onCheckedChanged(isChecked);
                        }
                        // change color for discount text from red (discount) to gray (no discount)
                        if (isChecked) {
                            discountPriceText.setTextColor(ContextCompat.getColor(view.getContext(),
                                    R.color.cms_color_regularRed));

                        } else {
                            discountPriceText.setTextColor(ContextCompat.getColor(view.getContext(),
                                    R.color.cms_color_black_40));
                        }
                    }
                }
        );

        descriptionIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.onInfoClick();
                        }
                    }
                }
        );
    }

    @Override
    public void setDiscountPrice(BigDecimal price) {
        // The amount is formatted as a negative value with the currency symbol shown.
        PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(price).asNegative();
        formatter.showSymbol = true;
        discountPriceText.setText(formatter.toString());
    }

    @Override
    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    @Override
    public void setCheckboxText(String checkboxText) {
        checkBox.setText(checkboxText);
    }

    @Override
    public void setLoyaltyPointEnabled(boolean isEnabled) {
        // Only visibility and the enabled state change here; the checked state and the colour stay
        // as they were.
        if (isEnabled) {
            discountPriceText.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
        } else {
            discountPriceText.setVisibility(View.GONE);
            checkBox.setEnabled(false);
        }
    }

    @Override
    public void setDescription(String text) {
        // An empty description hides the text view, and a later non-empty one shows it again.
        if (StringUtils.isEmpty(text)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(text);
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void hideUsable() {
        // Only hides the text; nothing in this class shows it again.
        usableText.setVisibility(View.GONE);
    }

    @Override
    public void showPromptDialog(String prompt) {
        // The OK button only dismisses the dialog; the second button opens the app settings page.
        DialogUtils.showTwoButtonDialog(
                rootView.getContext(),
                prompt,
                true,
                rootView.getContext().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                rootView.getContext().getString(R.string.shoppingcart_loyalty_point_know_more),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsOpener.openSettingsPage(rootView.getContext());
                    }
                }
        );

    }
}
