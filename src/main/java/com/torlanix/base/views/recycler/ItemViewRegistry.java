package com.torlanix.base.views.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of items of several classes: each class is registered with the row (view holder class and
 * layout) that shows it and what a tap on such a row does. Rows are made in the item's order.
 */
public class ItemViewRegistry<Base> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row of one item class; viewType numbers the classes in registration order.
     */
    public static final class ViewTypeInfo {
        public final int viewType;
        public final Class<? extends BaseViewHolder> holderClass;
        @LayoutRes
        public final int layout;
        public final ItemBindable binder;

        ViewTypeInfo(int viewType, Class<? extends BaseViewHolder> holderClass, int layout, ItemBindable binder) {
            this.viewType = viewType;
            this.holderClass = holderClass;
            this.layout = layout;
            this.binder = binder;
        }
    }

    public final Map<Class<?>, ViewTypeInfo> viewTypes = new HashMap<>();
    private final List<ViewTypeInfo> byViewType = new ArrayList<>();
    private final List<Base> items = new ArrayList<>();

    /**
     * Registers the row for items of itemClass; the binder (may be null) gets taps on such rows.
     */
    public <T> void register(Class<T> itemClass, Class<? extends BaseViewHolder> holderClass, @LayoutRes int layout,
                             ItemBindable<? super T> binder) {
        ViewTypeInfo info = new ViewTypeInfo(byViewType.size(), holderClass, layout, binder);
        byViewType.add(info);
        viewTypes.put(itemClass, info);
    }

    public void registerItemType(Class<?> itemClass, Class<? extends BaseViewHolder> holderClass, @LayoutRes int layout,
                                 ItemBindable binder) {
        register(itemClass, holderClass, layout, binder);
    }

    /**
     * Replaces the items and shows the new rows.
     */
    public void setItems(List<? extends Base> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void add(Base item) {
        items.add(item);
    }

    public void addAll(List<? extends Base> newItems) {
        items.addAll(newItems);
    }

    public Base getItem(int position) {
        return items.get(position);
    }

    public List<Base> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type registered for the item's class; an item of a class never registered throws.
     */
    @Override
    public int getItemViewType(int position) {
        ViewTypeInfo info = viewTypes.get(items.get(position).getClass());
        if (info == null) {
            throw new IllegalStateException("no row registered for " + items.get(position).getClass());
        }
        return info.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Inflates the registered layout and makes the registered holder with it (through its one-view
     * constructor).
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewTypeInfo info = byViewType.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(info.layout, parent, false);
        try {
            Constructor<? extends BaseViewHolder> constructor = info.holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + info.holderClass, e);
        }
    }

    /**
     * Shows the item in the holder; a tap on the row goes to the item class's binder, unless the
     * holder's bind sets the row's own tap.
     */
    @SuppressWarnings("unchecked")
    public void bindItemViewHolder(final BaseViewHolder holder, int position) {
        final Base item = items.get(position);
        final ItemBindable binder = viewTypes.get(item.getClass()).binder;
        if (binder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        binder.bind(items.get(current), current);
                    }
                }
            });
        }
        holder.bind(item, position);
    }
}
