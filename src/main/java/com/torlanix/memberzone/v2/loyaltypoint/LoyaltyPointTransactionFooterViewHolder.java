package com.torlanix.memberzone.v2.loyaltypoint;

import android.view.View;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.TransactionInfo;

/**
 * The list's last row: the last entry, shown as the other rows but without opening its order,
 * above the list's end.
 */
public final class LoyaltyPointTransactionFooterViewHolder extends BaseTransactionViewHolder {
    private final LoyaltyPointTransactionViewHolder row;

    public LoyaltyPointTransactionFooterViewHolder(View itemView) {
        super(itemView);
        row = new LoyaltyPointTransactionViewHolder(itemView.findViewById(R.id.member_loyalty_point_transaction_row), null);
    }

    @Override
    public void bind(TransactionInfo transaction) {
        row.bind(transaction);
    }
}
