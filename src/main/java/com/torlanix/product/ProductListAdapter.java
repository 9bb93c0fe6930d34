/*
 * RecyclerView adapter that delegates view types, creation, binding and item storage to an
 * ItemViewRegistry. It also keeps a parallel list of ItemMargin values that ItemMarginDecoration
 * reads by position. add and addAll append one margin per item, which keeps index i in both lists
 * referring to the same item.
 */
package com.torlanix.product;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.base.views.recycler.ItemBindable;
import com.torlanix.base.views.recycler.ItemViewRegistry;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter<Base> extends RecyclerView.Adapter {

    /**
     * Immutable left, top and right margins; ItemMarginDecoration copies them straight into the
     * offset Rect.
     */
    public final static class ItemMargin {
        public final int left;
        public final int top;
        public final int right;

        ItemMargin(int left, int top, int right) {
            this.left = left;
            this.top = top;
            this.right = right;
        }
    }

    public ItemViewRegistry<Base> itemRegistry = new ItemViewRegistry<>();
    /**
     * Package-private so ItemMarginDecoration can read it; its size must keep pace with the
     * registry's items.
     */
    List<ItemMargin> itemMargins = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by onCreateItemViewHolder, which returns BaseViewHolder.
        onBindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return itemRegistry.createItemViewHolder(parent, viewType);
    }

    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        itemRegistry.bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return itemRegistry.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return itemRegistry.getItemViewType(position);
    }

    /**
     * Register relation of both Class and ViewHolder and layout
     */
    public final <T> void register(Class<T> itemClass, Class<? extends BaseViewHolder<T>> viewHolderClass, @LayoutRes int layout, ItemBindable<T> binder) {
        itemRegistry.register(itemClass, viewHolderClass, layout, binder);
    }

    public final int getViewType(Class<? extends Base> clazz) {
        // Returns -1 when the class was never registered.
        ItemViewRegistry.ViewTypeInfo viewTypeInfo = itemRegistry.viewTypes.get(clazz);
        if (viewTypeInfo != null) {
            return viewTypeInfo.viewType;
        }
        return -1;
    }

    public final void add(Base item, int left, int top, int right) {
        itemRegistry.add(item);
        itemMargins.add(new ItemMargin(left, top, right));
    }

    /**
     * Every item gets the same margin; for example, three items append three equal ItemMargin
     * entries.
     */
    public final void addAll(List<? extends Base> items, int left, int top, int right) {
        itemRegistry.addAll(items);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            itemMargins.add(new ItemMargin(left, top, right));
        }
    }

    public final Base getItem(int position) {
        return itemRegistry.getItems().get(position);
    }

    /**
     * Matches the exact runtime class, so subclasses do not match, and returns the first hit.
     * Returns NO_POSITION (-1) when the list is null, empty, or has no match.
     */
    public final int findPosition(Class<? extends Base> clazz) {
        List<Base> items = itemRegistry.getItems();
        if (items == null || items.size() == 0) {
            return RecyclerView.NO_POSITION;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getClass() == clazz) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
