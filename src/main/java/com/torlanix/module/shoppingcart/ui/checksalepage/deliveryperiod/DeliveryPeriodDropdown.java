/*
 * Shows the chosen delivery period in a row and, on tap, opens a dialog that lists the periods so
 * the user can pick one. The list and selection are pushed in through setPeriodList and
 * setSelectedPeriod, and each tap builds a fresh dialog and adapter from those fields at that
 * moment. A pick travels from the item view holder through the adapter's listener to
 * presenter.selectPeriod, then refreshes the row text and closes the dialog. The adapter gives the
 * selected row its own view type so that row can use a different layout.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.module.shoppingcart.R;

import java.util.List;

public final class DeliveryPeriodDropdown implements DeliveryPeriodContract.DeliveryPeriodView {
    final TextView dropdownText;
    final View rootView;
    final DeliveryPeriodContract.DeliveryPeriodPresenter presenter;
    /**
     * Read only when a dialog is built, so replacing either one afterwards does not change a
     * dialog that is already showing.
     */
    List<DeliveryPeriodList> periodList;
    DeliveryPeriodList selectedPeriod;

    /**
     * Holds the dialog from the most recent tap so the close and pick callbacks can dismiss it; it
     * stays null until the first tap.
     */
    AlertDialog dropdownDialog;
    DropdownDialog dialogView;

    public DeliveryPeriodDropdown(
            DeliveryPeriodContract.DeliveryPeriodPresenter presenter, View rootView) {
        this.presenter = presenter;
        this.rootView = rootView;

        final Context rootContext = rootView.getContext();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater dialogInflater = LayoutInflater.from(rootContext);
                @SuppressLint("InflateParams")
                View dialogContent = dialogInflater.inflate(R.layout.shoppingcart_dropdown_dialog, null);

                TextView dialogTitle = dialogContent.findViewById(R.id.shoppingcart_dropdown_dialog_title);
                dialogTitle.setText(
                        rootContext.getString(R.string.shoppingcart_regular_order_select_period));

                // A new DropdownDialog is built on every tap from the current periodList and
                // selectedPeriod, so each dialog reflects the state at the moment it opens.
                dialogView = new DropdownDialog(
                        dialogContent, periodList, selectedPeriod,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dropdownDialog != null) {
                                    dropdownDialog.dismiss();
                                }
                            }
                        },
                        new DeliveryPeriodContract.DeliveryPeriodSelectListener() {
                            @Override
                            public void onPeriodPicked(DeliveryPeriodList period) {
                                // The presenter is told first, so the cart state is updated and
                                // its own listener fires; then the row text is refreshed here and
                                // the dialog is closed.
                                presenter.selectPeriod(period);
                                setSelectedPeriod(period);
                                if (dropdownDialog != null) {
                                    dropdownDialog.dismiss();
                                }
                            }
                        });

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rootContext);
                dialogBuilder.setView(dialogView.dialogRoot);
                // show() both displays the dialog and returns it; the reference is kept only so
                // the callbacks can dismiss it.
                dropdownDialog = dialogBuilder.show();
            }
        });

        dropdownText = rootView.findViewById(R.id.regular_purchase_dropdown_text);
    }

    @Override
    public void setPeriodList(List<DeliveryPeriodList> periodList) {
        this.periodList = periodList;
    }

    @Override
    public void setSelectedPeriod(DeliveryPeriodList selectedPeriod) {
        this.selectedPeriod = selectedPeriod;

        // A null selection falls back to the same prompt string that the dialog uses as its title.
        if (this.selectedPeriod == null) {
            dropdownText.setText(rootView.getContext().getString(R.string.shoppingcart_regular_order_select_period));
            return;
        }
        dropdownText.setText(this.selectedPeriod.getPeriodName());
    }

    /**
     * Wraps the inflated dialog layout, wiring the close button to the given listener and filling
     * the recycler with a PeriodListAdapter built for the given list and selection.
     */
    static final class DropdownDialog {
        final RecyclerView periodRecycler;
        final TextView closeButton;
        final View dialogRoot;

        private DropdownDialog(
                View dialogContent, List<DeliveryPeriodList> periodList, DeliveryPeriodList selectedPeriod,
                View.OnClickListener closeListener, DeliveryPeriodContract.DeliveryPeriodSelectListener listener) {
            dialogRoot = dialogContent;

            closeButton = dialogContent.findViewById(R.id.shoppingcart_dropdown_dialog_close);
            closeButton.setOnClickListener(closeListener);

            periodRecycler = dialogContent.findViewById(R.id.shoppingcart_dropdown_dialog_list);
            // Tells RecyclerView that adapter changes do not alter the list's own size, which lets
            // it skip some layout passes.
            periodRecycler.setHasFixedSize(true);
            periodRecycler.setLayoutManager(
                    new LinearLayoutManager(dialogContent.getContext()));
            periodRecycler.setAdapter(new PeriodListAdapter(
                    dialogContent.getContext(), periodList, selectedPeriod, listener));
        }
    }

    @VisibleForTesting
    static final class PeriodListAdapter extends RecyclerView.Adapter {
        private final DeliveryPeriodList selectedPeriod;
        private final List<DeliveryPeriodList> periodList;
        private final LayoutInflater inflater;
        private final DeliveryPeriodContract.DeliveryPeriodSelectListener listener;

        @VisibleForTesting
        PeriodListAdapter(Context context,
                  List<DeliveryPeriodList> periodList, DeliveryPeriodList selectedPeriod,
                  DeliveryPeriodContract.DeliveryPeriodSelectListener listener
        ) {
            this.periodList = periodList;
            this.selectedPeriod = selectedPeriod;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the selected row and 0 marks every other row. Rows match the
            // selection by getPeriodValue rather than by reference, so an equal value from another
            // list instance still counts, and several rows sharing that value would all be marked.
            // With no selection, every row is 0.
            DeliveryPeriodList target = periodList.get(position);
            boolean selected = (selectedPeriod != null) &&
                    target.getPeriodValue() == selectedPeriod.getPeriodValue();
            return selected ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so getItemViewType and onBindViewHolder are never asked
            // for a position.
            return periodList != null ? periodList.size() : 0;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // The view type from getItemViewType chooses between the selected and the unselected
            // item layout.
            if (viewType == 1) {
                view = inflater.inflate(R.layout.shoppingcart_dropdown_dialog_list_item, parent, false);

            } else {
                view = inflater.inflate(R.layout.shoppingcart_dropdown_dialog_list_item_unselected, parent, false);
            }
            return new PeriodItemViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PeriodItemViewHolder myHolder = (PeriodItemViewHolder) holder;
            DeliveryPeriodList period = periodList.get(position);
            // The holder keeps the bound period so that its click handler reports the row it
            // currently shows, even after recycling.
            myHolder.period = periodList.get(position);
            myHolder.titleText.setText(period.getPeriodName());
        }
    }

    @VisibleForTesting
    static final class PeriodItemViewHolder extends RecyclerView.ViewHolder {
        @VisibleForTesting
        TextView titleText;

        DeliveryPeriodList period;

        @VisibleForTesting
        PeriodItemViewHolder(View itemView, final DeliveryPeriodContract.DeliveryPeriodSelectListener listener) {
            super(itemView);
            // Both item layouts must have a TextView as their root, because the item view itself
            // is cast and used as the title.
            titleText = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the period most recently bound to this holder.
                    listener.onPeriodPicked(period);
                }
            });
        }
    }
}
