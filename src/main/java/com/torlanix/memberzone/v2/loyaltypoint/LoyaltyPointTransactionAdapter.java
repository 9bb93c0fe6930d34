/*
 * Feeds a list of transactions to a RecyclerView. Every entry but the last uses a regular row, and
 * the last is drawn with a footer layout. The click listener in the package-private field is
 * handed to each regular row when the row is created, so it must be set before rows are built.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.TransactionInfo;

import java.util.ArrayList;
import java.util.List;

public final class LoyaltyPointTransactionAdapter extends RecyclerView.Adapter {
    LoyaltyPointTransactionListView.OnTransactionClickListener listener;
    List<TransactionInfo> transactions = new ArrayList<>();

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Both holder types are treated as BaseTransactionViewHolder, so the footer is also bound
        // with the last transaction.
        BaseTransactionViewHolder holder = (BaseTransactionViewHolder) viewHolder;
        holder.bind(this.transactions.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // The last position gets type 1 (footer) and all others type 0. With three transactions,
        // positions 0 and 1 are rows and position 2 is the footer; a single transaction is shown
        // only as the footer.
        if (position >= getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.transactions.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.member_loyalty_point_transaction_viewholder, parent, false);
            holder = new LoyaltyPointTransactionViewHolder(view, this.listener);
        } else {
            View view2 = inflater.inflate(R.layout.member_loyalty_point_transaction_footer, parent, false);
            holder = new LoyaltyPointTransactionFooterViewHolder(view2);
        }
        return holder;
    }
}
