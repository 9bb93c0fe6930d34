/*
 * Builds a fully expanded category tree view from the given nodes, then an alert dialog that holds
 * that view; the tree is declared first because properties initialize in order and the dialog
 * reads it.
 */
package com.torlanix.module.coupon.ui.product

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.torlanix.categorytree.v2.CategoryTreeView
import com.torlanix.categorytree.v2.model.CategoryNode

class CouponProductCategoryTree(context: Context, list: List<CategoryNode>) {
    internal var genCategoryTreeView: CategoryTreeView = CategoryTreeView(context, list, false).apply{
        expandAll(true)
    }

    internal var dialog: AlertDialog = AlertDialog.Builder(context)
        .setView(genCategoryTreeView.view)
        .create()
}
