/*
 * Builds a category picker: the constructor inflates the layout and seeds the list with an "all
 * categories" entry, and the first list emitted by the LiveData passed to setCategories is
 * appended to it. That same first emission wraps every entry in a CategoryGroupItem through
 * getWrappers and mounts a CategoryTreeView inside the card. Picking a node in the tree updates
 * the label and categoryId. The observer removes itself after that first emission, and
 * setSelectedItem needs the tree to exist.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torlanix.R;
import com.torlanix.categorytree.v2.CategoryTreeView;
import com.torlanix.categorytree.v2.model.CategoryGroupItem;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.search.PayAndShippingType;
import com.torlanix.search.QueryOptions;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilterCategoryView extends LinearLayout {
    Context context;
    TextView chosenCategoryText;
    CardView categoryCardView;
    CategoryTreeView categoryController;
    /**
     * Stays null until the user picks a node in the tree, because only the tree's listener assigns
     * it.
     */
    Integer categoryId;
    /**
     * The first element is always the placeholder added in the constructor, and the loaded
     * categories follow it in emission order.
     */
    ArrayList<PayAndShippingType> categories;
    MutableLiveData<QueryOptions> queryOptions;

    public SearchFilterCategoryView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_filter_category_layout, this, true);
        this.chosenCategoryText = (TextView) view.findViewById(R.id.search_filter_choose_category_choose);
        this.categoryCardView = (CardView) view.findViewById(R.id.category_cardview);
        this.categories = new ArrayList<>();
        // The placeholder is built from id 0, the all-categories label and an empty list, so it
        // becomes the tree's first row.
        this.categories.add(new PayAndShippingType(0, context.getResources().getString(R.string.search_filter_category_all), new ArrayList()));
    }

    public final void setCategories(final LiveData<List<PayAndShippingType>> liveData) {
        // The hosting context must be a LifecycleOwner, otherwise this cast throws
        // ClassCastException.
        liveData.observe((LifecycleOwner) getContext(),
                new Observer<List<PayAndShippingType>>() {
                    @Override
                    public void onChanged(List<PayAndShippingType> categories) {
                        // The items are appended after the placeholder, so an emission of 3
                        // categories yields a tree of 4 rows.
                        SearchFilterCategoryView.this.categories.addAll(categories);
                        chosenCategoryText.setText(R.string.search_filter_category_all);
                        categoryController = new CategoryTreeView(context, getWrappers());
                        // The tree's view is added only here, and since the observer then removes
                        // itself, each setCategories call adds at most one tree.
                        categoryCardView.addView(categoryController.view);
                        categoryController.setListener(category -> {
                            chosenCategoryText.setText(category.getCategory().getName());
                            categoryId = category.getCategory().getCategoryId();
                        });
                        // Later emissions are ignored, so the tree reflects only the first list
                        // delivered.
                        liveData.removeObserver(this);
                    }
                }
        );
    }

    /**
     * Wraps each entry in order; a null list gives an empty result instead of failing.
     */
    final ArrayList<CategoryNode> getWrappers() {
        ArrayList<CategoryNode> list = new ArrayList<>();
        if (categories != null) {
            for (PayAndShippingType c : categories) {
                list.add(new CategoryGroupItem(c));
            }
        }
        return list;
    }

    /**
     * Call this only after setCategories has delivered data, because categoryController is created
     * there and is null before that.
     */
    public final void setSelectedItem(int adapterPosition) {
        categoryController.scrollToPosition(adapterPosition);
    }

    public final void setQueryOptionsLiveData(MutableLiveData<QueryOptions> queryOptions) {
        this.queryOptions = queryOptions;
        this.queryOptions.observe((LifecycleOwner) getContext(), options -> {
        });
    }
}
