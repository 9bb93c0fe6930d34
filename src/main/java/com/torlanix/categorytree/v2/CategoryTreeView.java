/*
 * Wraps a RecyclerView that shows a category tree as a flat list. The constructor hands the tree
 * to a CategoryTreeAdapter, inflates the layout and attaches the adapter with a vertical
 * LinearLayoutManager. Callers place getView() in their own hierarchy, register a click listener
 * that is passed straight to the adapter, and can scroll to a category by id.
 */
package com.torlanix.categorytree.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.categorytree.v2.model.CategoryNode;

import java.util.List;

public final class CategoryTreeView {

    private CategoryTreeAdapter adapter;

    private CategoryTreeAdapter.OnCategoryClickListener categoryClickListener;

    private Context context;

    public View view;

    private RecyclerView recyclerView;

    public CategoryTreeView(Context context, List<CategoryNode> data) {
        // Defaults expandAll to true.
        this(context, data, true);
    }

    public CategoryTreeView(Context context, List<CategoryNode> data, boolean expandAll) {
        this.context = context;
        this.adapter = new CategoryTreeAdapter(expandAll);
        // Hand the category tree to the adapter and rebuild its flat item list
        this.adapter.items.clear();
        this.adapter.categoryTree = data;
        this.adapter.buildItemList();

        // Inflated without a parent, so the caller must add the returned view to a container
        // itself.
        this.view = LayoutInflater.from(this.context).inflate(R.layout.category_tree_view, null);
        this.recyclerView = (RecyclerView) this.view.findViewById(R.id.category_tree_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);
    }

    public View getView() {
        return view;
    }

    public void setListener(CategoryTreeAdapter.OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
        this.adapter.onCategoryClickListener = this.categoryClickListener;
    }

    public void expandAll(boolean status) {
        this.adapter.expandAll = status;
    }

    public void scrollToPosition(int category) {
        // Looks up the row for the given id in the adapter's flat list, then scrolls there with
        // animation.
        int index = this.adapter.findPositionByCategoryId(category);
        recyclerView.smoothScrollToPosition(index);
    }
}
