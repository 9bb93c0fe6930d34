/*
 * Shows one loyalty-point transaction in a list row. bind copies the entry's type, order number,
 * description, date and signed point amount into the row's views, and keeps the entry for click
 * handling. A click reaches the listener as an order id only for Transaction entries that carry
 * one. Because the click reads the kept entry, bind must run before the row is clicked.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.R;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.data.model.memberzone.TransactionInfo;

import java.text.DecimalFormat;

public final class LoyaltyPointTransactionViewHolder extends BaseTransactionViewHolder {
    private ImageView arrowIcon;
    private TextView descriptionText;
    private TextView pointsText;
    private TextView shoppingCartCodeText;
    private TextView timeText;
    private TextView typeText;
    /**
     * Entry from the latest bind; read by onItemClicked, so it changes as the row is recycled.
     */
    private TransactionInfo transactionInfo;

    public LoyaltyPointTransactionViewHolder(final View itemView, final LoyaltyPointTransactionListView.OnTransactionClickListener listener) {
        super(itemView);
        this.typeText = (TextView) itemView.findViewById(R.id.member_loyalty_point_transaction_type);
        this.shoppingCartCodeText = (TextView) itemView.findViewById(R.id.member_loyalty_point_transaction_shoppingcart_code);
        this.pointsText = (TextView) itemView.findViewById(R.id.member_loyalty_point_transaction_points);
        this.timeText = (TextView) itemView.findViewById(R.id.member_loyalty_point_transaction_time);
        this.descriptionText = (TextView) itemView.findViewById(R.id.member_loyalty_point_transaction_description);
        this.arrowIcon = (ImageView) itemView.findViewById(R.id.member_loyalty_point_transaction_arrow_icon);
        // The click handler is attached once at creation and acts on whatever entry the row holds
        // at click time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LoyaltyPointTransactionViewHolder.this.onItemClicked(listener, view);
            }
        });
    }

    // Only transaction entries with an order id open the order
    private void onItemClicked(LoyaltyPointTransactionListView.OnTransactionClickListener listener, View view) {
        // A null listener, or an occur type other than Transaction (compared ignoring case), drops
        // the click even when an order id is present.
        if (this.transactionInfo.getDisplayForOrderId() != null && !this.transactionInfo.getDisplayForOrderId().isEmpty() && listener != null && this.transactionInfo.getOccurType().equalsIgnoreCase(OccurType.Transaction.toString())) {
            listener.onOrderClick(this.transactionInfo.getDisplayForOrderId());
        }
    }

    @Override // com.torlanix.memberzone.v2.loyaltypoint.BaseTransactionViewHolder
    public final void bind(TransactionInfo transaction) {
        this.transactionInfo = transaction;
        this.typeText.setText(transaction.getDisplayForOccurType());
        // Non-Transaction entries use 4 (INVISIBLE) rather than GONE, so the arrow still takes its
        // space in the layout.
        if (transaction.getOccurType().equalsIgnoreCase(OccurType.Transaction.toString())) {
            this.arrowIcon.setVisibility(0);
        } else {
            this.arrowIcon.setVisibility(4);
        }
        // The order number and description rows use 8 (GONE) when their text is null or empty, so
        // they take no space.
        if (transaction.getDisplayForOrderId() != null && !transaction.getDisplayForOrderId().isEmpty()) {
            this.shoppingCartCodeText.setVisibility(0);
            this.shoppingCartCodeText.setText(this.itemView.getResources().getString(R.string.member_loyalty_point_order_number, transaction.getDisplayForOrderId()));
        } else {
            this.shoppingCartCodeText.setVisibility(8);
        }
        if (transaction.getDescription() != null && !transaction.getDescription().isEmpty()) {
            this.descriptionText.setVisibility(0);
            this.descriptionText.setText(transaction.getDescription());
        } else {
            this.descriptionText.setVisibility(8);
        }
        String dateString = DateRangeFormatter.format(transaction.getDate()).getFormatted().toString();
        this.timeText.setText(dateString);
        // The pattern groups thousands and shows no decimals, and the "+" prefix marks
        // non-negative amounts. 1234 becomes "+1,234", -50 becomes "-50", and 0 becomes "+0".
        DecimalFormat pointFormat = new DecimalFormat("#,##0");
        pointFormat.setPositivePrefix("+");
        String pointsString = pointFormat.format(transaction.getPoints());
        this.pointsText.setText(pointsString);
        // Negative amounts get the CMS money color, given the regular red resource. All others use
        // MEASURED_STATE_MASK, whose value 0xFF000000 is opaque black.
        this.pointsText.setTextColor(transaction.getPoints().doubleValue() < 0.0 ? CmsColorHelper.getInstance().getMoneyColor(this.itemView.getResources().getColor(R.color.cms_color_regularRed)) : ViewCompat.MEASURED_STATE_MASK);
    }
}
