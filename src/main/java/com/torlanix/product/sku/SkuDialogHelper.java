/*
 * Builds a single-choice alert that lists a sale page's shown SKUs by their property names.
 * Sold-out SKUs carry a marker text and ignore taps. The alert checks the given SKU when it opens,
 * and a tap on a SKU that can still be sold closes the dialog and then passes that SKU to the
 * callback. The dismiss listener runs on every close, whether from a choice or from Cancel.
 */
package com.torlanix.product.sku;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKU dialog of a product: lists its shown SKUs by their property names (sold-out ones cannot
 * be chosen) and hands the chosen one to the add-to-cart callback.
 */
public final class SkuDialogHelper {

    /**
     * Only holds the static factory method, so it has no instances.
     */
    private SkuDialogHelper() {
    }

    /**
     * @param selected the SKU checked when the dialog opens, or null for none
     */
    public static AlertDialog createDialog(Context context, SalePageWrapper salePage,
                                           final AddShoppingCartButton.Callback callback,
                                           @Nullable SKUPropertySet selected,
                                           @Nullable DialogInterface.OnDismissListener dismissListener) {
        // skus and names stay parallel, so the row index that the click handler receives is also
        // an index into skus.
        final List<SKUPropertySet> skus = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Stays -1 when no SKU is given or the given one is hidden, so no row starts checked.
        int checked = -1;
        for (SKUPropertySet sku : salePage.getSKUPropertySetList()) {
            // Hidden SKUs get no row and take no index, so every index counts shown SKUs only.
            if (!sku.IsShow) {
                continue;
            }
            if (selected != null && sku.SaleProductSKUId == selected.SaleProductSKUId) {
                // The size before the add is the index this SKU is about to get. For example, with
                // [A hidden, B, C] and C selected, B goes to index 0 and C to index 1, so checked
                // is 1.
                checked = skus.size();
            }
            skus.add(sku);
            // A sold-out SKU still gets a row, but its name goes through the sold-out format
            // string.
            names.add(sku.SellingQty > 0 ? sku.PropertyNameSet
                    : context.getString(R.string.sku_sold_out_item, sku.PropertyNameSet));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(salePage.getTitle())
                .setSingleChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SKUPropertySet sku = skus.get(which);
                        // A tap on a sold-out row returns early, so the dialog stays open and the
                        // callback is not called.
                        if (sku.SellingQty <= 0) {
                            return;
                        }
                        // The dialog closes before the callback runs, so the dismiss listener is
                        // also triggered by a successful choice.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onSkuSelected(sku);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The listener is set on the built dialog, so it covers a close by Cancel, by choice or by
        // back.
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }
}
