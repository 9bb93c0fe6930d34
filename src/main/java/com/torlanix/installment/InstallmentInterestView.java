/*
 * One payment row for a sale page. bind fills the icon, title, single bank or bank count, promo
 * tag and full bank list from a BankListWrapper and the shop's display settings. Rows with two or
 * more banks become clickable: a click toggles the bank list and rotates the expand button. Before
 * opening the list, the row calls its ExpandListener so the owner can close other rows. collapse
 * may be called from outside at any time to hide the list.
 */
package com.torlanix.installment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.data.enums.InstallmentPayType;
import com.torlanix.data.model.salepagev2info.BankListWrapper;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;

import java.util.List;

public final class InstallmentInterestView extends FrameLayout implements
    View.OnClickListener {

    /**
     * Optional; set through setClickedListener and consulted only when the list is about to open.
     */
    private ExpandListener listener;
    private TextView titleView;
    private TextView amountView;
    private ImageView iconView;
    private ImageButton expandButton;
    private TextView bankListView;
    private TextView promoTagView;
    private TextView promoMsgView;

    public InstallmentInterestView(Context context) {
        super(context);
        LayoutInflater.from(getContext())
            .inflate(R.layout.layout_installment_interest, this, true);

        titleView = (TextView) findViewById(R.id.layout_installment_interest_title_textview);
        amountView = (TextView) findViewById(R.id.layout_installment_interest_bank_amount_textview);
        iconView = (ImageView) findViewById(R.id.layout_installment_main_imageview);
        expandButton = (ImageButton) findViewById(R.id.layout_installment_interest_item_imagebutton);
        bankListView = (TextView) findViewById(R.id.layout_installment_interest_bank_list_textview);
        promoTagView = (TextView) findViewById(R.id.installment_item_promo_tag);
        promoMsgView = (TextView) findViewById(R.id.installment_item_promo_msg);
    }

    /**
     * The amount view, expand button and click handling are only ever turned on here, never off.
     */
    public final void bind(@NonNull BankListWrapper payType,
        List<ShopPayTypeDisplaySettingDetail> displaySettings) {
        // The CathayPay enum name is matched ignoring case, so such a pay type gets the
        // credit-card icon whatever its interest flag.
        if (InstallmentPayType.CathayPay.name().equalsIgnoreCase(payType.getPayType())) {
            iconView.setImageResource(R.drawable.icon_delivery_creditcard);
        } else {
            if (payType.getHasInterest()) {
                iconView.setImageResource(R.drawable.icon_delivery_staging);
            } else {
                iconView.setImageResource(R.drawable.icon_delivery_zeropercent);
            }
        }

        String mainTitle = payType.getDisplayName();
        titleView.setText(mainTitle);
        // With no banks, the amount view and expand button keep their layout state. With exactly
        // one bank, that bank's name is shown instead of a count.
        if (payType.getBankList().size() == 0) {

        } else if (payType.getBankList().size() == 1) {
            amountView.setVisibility(VISIBLE);
            amountView.setText(payType.getBankList().get(0));
        } else {
            // For example, five banks give the count string filled with "5", and only rows like
            // this become expandable.
            int checkOutAmount = payType.getBankList().size();
            amountView.setVisibility(VISIBLE);
            amountView.setText(getContext()
                .getString(R.string.salepage_paymentmethod_installment_bank_count,
                    String.valueOf(checkOutAmount)));

            expandButton.setVisibility(VISIBLE);
            this.setOnClickListener(this);
        }

        ShopPayTypeDisplaySettingDetail setting = null;
        // The first setting whose pay type matches, ignoring case, wins; later duplicates are
        // ignored.
        for (ShopPayTypeDisplaySettingDetail item : displaySettings) {
            if (payType.getPayType().equalsIgnoreCase(item.getPayTypeDef())) {
                setting = item;
                break;
            }
        }

        // The promo shows only while its display end time is still ahead of the device clock,
        // compared in milliseconds.
        if (setting != null && setting.getDisplayEndDateTime().getTimeLong() > System
            .currentTimeMillis()) {
            promoTagView.setVisibility(View.VISIBLE);
            promoMsgView.setVisibility(View.VISIBLE);
            setPromoTexts(promoTagView, promoMsgView, setting.getDisplayText(),
                setting.getColorCode());
        } else {
            promoTagView.setVisibility(View.GONE);
            promoMsgView.setVisibility(View.GONE);
        }

        // The bank list text is always filled, even on rows that cannot expand; its visibility
        // changes only through onClick and collapse.
        bankListView.setText(StringUtils.join(payType.getBankList()));
    }

    private static void setPromoTexts(TextView tag, TextView textView, List<String> texts,
        String colorCode) {
        // Two or more texts fill the tag and the message, and any extra texts are dropped. One
        // text fills only the tag. With none, both views keep their text.
        if (texts.size() >= 2) {
            tag.setText(texts.get(0));
            textView.setText(texts.get(1));
        } else if (texts.size() > 0) {
            tag.setText(texts.get(0));
        }

        // A colour code that fails the hex check leaves the layout's colours. A valid one tints
        // both the tag background and the message text.
        if (StyleColors.isHexColor(colorCode)) {
            tag.setBackgroundColor(Color.parseColor(colorCode));
            textView.setTextColor(Color.parseColor(colorCode));
        }
    }

    @Override
    public final void onClick(View v) {
        // Any state other than GONE, INVISIBLE included, counts as open.
        boolean isExpanded = bankListView.getVisibility() != View.GONE;
        if (isExpanded) {
            collapse();
        } else {
            // The listener runs before the list is shown, so a listener that collapses every row,
            // this one included, does not undo this expansion.
            if (listener != null) {
                listener.onBeforeExpand();
            }
            bankListView.setVisibility(View.VISIBLE);
            animateRotation(180);
        }
    }

    public final void collapse() {
        bankListView.setVisibility(View.GONE);
        animateRotation(0);
    }

    /**
     * The rotation is absolute: 180 marks the open state and 0 restores it, animated over 250 ms.
     */
    private void animateRotation(float rotate) {
        expandButton.animate().rotation(rotate).setDuration(250).start();
    }

    public final void setClickedListener(ExpandListener listener) {
        this.listener = listener;
    }

    public interface ExpandListener {

        void onBeforeExpand();

    }
}
