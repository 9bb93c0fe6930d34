/*
 * Builds a bottom sheet that lists the activities that apply to a product and reports which one
 * the user picked. create wires a RecyclerView inside an ApplicableActivityView to an
 * ItemViewRegistry that turns each ProductApplicableActivityDetailModel into an
 * ApplicableActivityViewHolder row. A pick dismisses the sheet first and then forwards the chosen
 * model to the caller's listener.
 */
package com.torlanix.product.applicableactivity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlanix.R;
import com.torlanix.base.views.recycler.ItemViewRegistry;
import com.torlanix.product.ProductBottomSheetDialog;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

import java.util.List;

public final class ApplicableActivityDialog extends ProductBottomSheetDialog {

    /**
     * Set by create before the dialog is returned, so it is non-null whenever a pick is forwarded.
     */
    @NonNull
    private ApplicableActivityView.OnActivityClickListener clickListener;


    /**
     * Private so that create is the only way to build the dialog, which guarantees the content
     * view and listener are set.
     */
    private ApplicableActivityDialog(Context context) {
        super(context);
    }

    public static ApplicableActivityDialog create(Context context, @NonNull List<ProductApplicableActivityDetailModel> items, @NonNull ApplicableActivityView.OnActivityClickListener clickListener) {
        ApplicableActivityDialog dialog = new ApplicableActivityDialog(context);
        ApplicableActivityView activityView = new ApplicableActivityView(context);

        // 調整 recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityView.getContext());
        ItemViewRegistry dataRegistry = new ItemViewRegistry<>();
        // Maps the model class to its view holder and row layout, and passes activityView as the
        // fourth argument; that view's bind hands a model to its click listener.
        dataRegistry.register(ProductApplicableActivityDetailModel.class, ApplicableActivityViewHolder.class, R.layout.viewholer_product_activity, activityView);
        dataRegistry.setItems(items);
        activityView.recyclerView.setLayoutManager(layoutManager);
        activityView.recyclerView.setAdapter(dataRegistry);

        dialog.clickListener = clickListener;
        activityView.setOnActivityClickListener(new ApplicableActivityView.OnActivityClickListener() {
            @Override
            public void onActivityClick(ProductApplicableActivityDetailModel activityDetailModel) {
                // The sheet is dismissed before the caller's listener runs, so the caller can open
                // other UI without this sheet still on top.
                dialog.dismiss();
                dialog.clickListener.onActivityClick(activityDetailModel);
            }
        });

        dialog.setContentView(activityView);
        return dialog;
    }

}
