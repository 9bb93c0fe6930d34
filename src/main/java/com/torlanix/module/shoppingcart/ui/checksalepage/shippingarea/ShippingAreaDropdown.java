/*
 * Shows the selected shipping area on a clickable row and, on each click, opens a dialog listing
 * the areas. The list and selection it shows come from the values last pushed by the presenter
 * through setAreaList and setSelectedArea. Picking an area passes it to presenter.selectArea and
 * closes the dialog, and the close button only closes it. The adapter gives the currently selected
 * area its own layout through a separate view type, and each row holder reports its bound area
 * when tapped.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import com.torlanix.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.v4.ShippingArea;

import java.util.List;

public final class ShippingAreaDropdown implements ShippingAreaContract.View2 {

    final ShippingAreaContract.Presenter presenter;

    final View rootView;

    final TextView selectedAreaText;

    /**
     * Holds the most recently shown dialog so that the close and select callbacks can dismiss it.
     */
    AlertDialog dialog;

    DropdownDialog dropdownDialog;

    ShippingArea selectedArea;

    List<ShippingArea> areaList;

    public ShippingAreaDropdown(ShippingAreaContract.Presenter shippingAreaViewFactory, View rootView) {
        this.presenter = shippingAreaViewFactory;
        this.rootView = rootView;

        Context context = rootView.getContext();

        // Each click inflates a new dialog layout and adapter. Later changes to areaList or
        // selectedArea therefore show up the next time it opens.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view2 = LayoutInflater.from(context).inflate(R.layout.shoppingcart_dropdown_dialog, null);

                TextView dialogTitle = (TextView) view2.findViewById(R.id.shoppingcart_dropdown_dialog_title);
                dialogTitle.setText(context.getString(R.string.shoppingcart_oversea_dialog_title));

                dropdownDialog = new DropdownDialog(view2,
                    areaList,
                    selectedArea,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callbacks only fire after show has assigned dialog, and the null
                            // check guards against calls before that.
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    },
                    new ShippingAreaContract.Listener() {
                        @Override
                        public void onAreaSelected(ShippingArea shippingArea) {
                            // The selection goes to the presenter first and then the dialog
                            // closes. This row's label is only updated when setSelectedArea is
                            // called back.
                            presenter.selectArea(shippingArea);
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dropdownDialog.root);
                dialog = builder.show();
            }
        });

        this.selectedAreaText = (TextView) rootView.findViewById(R.id.oversea_dropdown_text);
    }

    @Override
    public void setAreaList(List<ShippingArea> areaList) {
        this.areaList = areaList;
    }

    @Override
    public void setSelectedArea(ShippingArea selectedArea) {
        this.selectedArea = selectedArea;
        // selectedArea must be non-null here, because its name is read at once.
        this.selectedAreaText.setText(this.selectedArea.getName());
    }

    /**
     * Wires an inflated dialog layout: the close button gets the close listener, and the list gets
     * a vertical adapter over the given areas.
     */
    static final class DropdownDialog {
        final RecyclerView areaListView;

        final TextView closeButton;

        final View root;

        private DropdownDialog(View root,
                                List<ShippingArea> areaList,
                                ShippingArea selectedArea,
                                View.OnClickListener onCloseListener,
                                ShippingAreaContract.Listener areaSelectedListener) {
            this.root = root;

            this.closeButton = (TextView) root.findViewById(R.id.shoppingcart_dropdown_dialog_close);
            this.closeButton.setOnClickListener(onCloseListener);

            this.areaListView = (RecyclerView) root.findViewById(R.id.shoppingcart_dropdown_dialog_list);
            this.areaListView.setHasFixedSize(true);
            this.areaListView.setLayoutManager(new LinearLayoutManager(root.getContext()));
            AreaAdapter adapter = new AreaAdapter(root.getContext(),
                                            areaList,
                                            selectedArea,
                                            areaSelectedListener);
            this.areaListView.setAdapter(adapter);
        }
    }

    @VisibleForTesting
    static final class AreaAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private final List<ShippingArea> areas;
        private final ShippingArea selectedArea;
        private final ShippingAreaContract.Listener listener;

        @Override
        public int getItemCount() {
            return areas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // An area with a null id is never treated as selected. Otherwise ids are compared with
            // equals, so two distinct Long objects with the same value match.
            boolean isSelectedArea = false;

            Long areaId = areas.get(position).getId();
            if (areaId != null) {
                isSelectedArea = areaId.equals(selectedArea.getId());
            }

            if (isSelectedArea) {
                // View type 1 marks the selected area and 0 marks every other, which lets
                // RecyclerView keep separate recycled holders for the two layouts.
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root;
            switch (viewType) {
                case 1:
                    root = this.inflater.inflate(R.layout.shoppingcart_dropdown_dialog_list_item, parent, false);
                    break;
                // Any view type other than 1 gets the unselected layout.
                default:
                    root = this.inflater.inflate(R.layout.shoppingcart_dropdown_dialog_list_item_unselected, parent, false);
            }
            return new AreaViewHolder(root, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AreaViewHolder areaVH = (AreaViewHolder) viewHolder;
            ShippingArea shippingArea = areas.get(position);
            // The holder's area is reassigned on every bind, so a recycled row reports the item it
            // currently shows rather than the one it was created for.
            areaVH.area = areas.get(position);
            areaVH.nameText.setText(shippingArea.getName());
        }

        @VisibleForTesting
        AreaAdapter(Context context,
                     List<ShippingArea> areas,
                     ShippingArea selectedArea,
                     ShippingAreaContract.Listener listener) {
            this.areas = areas;
            this.selectedArea = selectedArea;
            this.listener = listener;

            this.inflater = LayoutInflater.from(context);
        }
    }

    @VisibleForTesting
    static final class AreaViewHolder extends RecyclerView.ViewHolder {
        ShippingArea area;

        @VisibleForTesting TextView nameText;

        @VisibleForTesting
        AreaViewHolder(View root, ShippingAreaContract.Listener listener) {
            super(root);
            // The item layout's root must itself be a TextView, because the whole row is cast and
            // used as the name label.
            this.nameText = (TextView) root;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports whichever area was last bound to this holder.
                    listener.onAreaSelected(area);
                }
            });
        }
    }

}
