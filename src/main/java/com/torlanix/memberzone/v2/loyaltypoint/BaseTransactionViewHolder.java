package com.torlanix.memberzone.v2.loyaltypoint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.memberzone.TransactionInfo;

/**
 * A row of the loyalty point list, bound with one entry.
 */
public abstract class BaseTransactionViewHolder extends RecyclerView.ViewHolder {

    public BaseTransactionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TransactionInfo transaction);
}
