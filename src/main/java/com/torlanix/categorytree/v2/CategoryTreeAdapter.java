/*
 * Adapts the category tree to a flat RecyclerView list. buildItemList rebuilds items from
 * categoryTree and the groups' expanded flags. Every expand or collapse rebuilds the list and
 * redraws everything. The holders report taps through two private listeners. Both tap paths end in
 * select, which clears the selection over the whole tree, marks the tapped node and then tells
 * onCategoryClickListener.
 */
package com.torlanix.categorytree.v2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.categorytree.v2.model.CategoryGroupItem;
import com.torlanix.categorytree.v2.model.CategoryLeafItem;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.categorytree.v2.viewholder.CategoryViewHolder;
import com.torlanix.categorytree.v2.viewholder.Level1ViewHolder;
import com.torlanix.categorytree.v2.viewholder.Level2ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tree as a flat list: each group row, followed by its children while it is
 * expanded. Tapping a category selects it and reports it to onCategoryClickListener.
 */
public class CategoryTreeAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryNode node);
    }

    public interface OnLevel1ClickListener {
        void onExpand(CategoryGroupItem item);

        void onCollapse();

        void onLevel1Click(CategoryGroupItem item, int position);
    }

    public interface OnLevel2ClickListener {
        void onLevel2Click(CategoryLeafItem item, int position);
    }

    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;

    /** The rows shown, built from categoryTree by buildItemList. */
    public final List<CategoryNode> items = new ArrayList<>();
    public List<CategoryNode> categoryTree = new ArrayList<>();
    /** Every group starts expanded, and tapping a group selects it rather than opening it. */
    public boolean expandAll;
    public OnCategoryClickListener onCategoryClickListener;

    public CategoryTreeAdapter(boolean expandAll) {
        this.expandAll = expandAll;
    }

    /**
     * For a tree of G1 with children a and b (expanded) and G2 (collapsed), items becomes [G1, a,
     * b, G2].
     */
    public void buildItemList() {
        items.clear();
        for (CategoryNode node : categoryTree) {
            items.add(node);
            if (node instanceof CategoryGroupItem) {
                CategoryGroupItem group = (CategoryGroupItem) node;
                if (expandAll) {
                    // With expandAll, the flag is written into the group objects themselves, so it
                    // stays set on them.
                    group.expanded = true;
                }
                if (group.expanded) {
                    items.addAll(group.children);
                }
            }
        }
    }

    /** The row of the category with that id; 0 when it is not in the list. */
    public int findPositionByCategoryId(int categoryId) {
        for (int i = 0; i < items.size(); i++) {
            // The first match wins.
            if (items.get(i).getCategory().getCategoryId() == categoryId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Group rows get the level 1 layout, and every other node is a leaf row.
        return items.get(position) instanceof CategoryGroupItem ? LEVEL_1 : LEVEL_2;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LEVEL_1) {
            return new Level1ViewHolder(expandAll, inflater.inflate(R.layout.category_tree_level1_item, parent, false), level1Listener);
        }
        return new Level2ViewHolder(inflater.inflate(R.layout.category_tree_level2_item, parent, false), level2Listener);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // false keeps product counts out of the titles.
        holder.bind(items.get(position), false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private final OnLevel1ClickListener level1Listener = new OnLevel1ClickListener() {
        @Override
        public void onExpand(CategoryGroupItem item) {
            item.expanded = true;
            // The list is rebuilt before notifying, because the positions after the group shift by
            // the number of its children.
            buildItemList();
            notifyDataSetChanged();
        }

        @Override
        public void onCollapse() {
            // Collapsing closes every group, not only the one tapped.
            for (CategoryNode node : categoryTree) {
                if (node instanceof CategoryGroupItem) {
                    ((CategoryGroupItem) node).expanded = false;
                }
            }
            buildItemList();
            notifyDataSetChanged();
        }

        @Override
        public void onLevel1Click(CategoryGroupItem item, int position) {
            select(item);
        }

    };

    private final OnLevel2ClickListener level2Listener = new OnLevel2ClickListener() {
        @Override
        public void onLevel2Click(CategoryLeafItem item, int position) {
            select(item);
        }
    };

    private void select(CategoryNode selected) {
        // Hidden children of collapsed groups are cleared as well, so at most one node in the tree
        // stays selected.
        for (CategoryNode node : categoryTree) {
            node.setSelected(false);
            if (node instanceof CategoryGroupItem) {
                for (CategoryLeafItem child : ((CategoryGroupItem) node).children) {
                    child.setSelected(false);
                }
            }
        }
        selected.setSelected(true);
        // Redraws all rows, because the previously selected row can be anywhere in the list.
        notifyDataSetChanged();
        if (onCategoryClickListener != null) {
            onCategoryClickListener.onCategoryClick(selected);
        }
    }
}
