/*
 * Switches one RecyclerView and one message TextView between rows and text. showItems refills the
 * shared items list and shows the rows; showMessage empties the list and shows the text. attach
 * must run first, because both methods use the views it stores.
 */
package com.torlanix.module.infomodule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.module.infomodule.ui.data.ModuleListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of an info-module screen: one row (title, subtitle) per item; a tap opens the item's
 * detail page, titled with its module's name. A message (empty list, error) shows in place of
 * the rows.
 */
public class ModuleListView {
    /**
     * Filled and emptied in place, so the adapter always reads this same list instance.
     */
    private final List<ModuleListItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView messageView;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform two-line layout gives text1 for the title and text2 for the subtitle.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // The subclass is empty because ViewHolder is abstract; the two text views are looked
            // up by id on every bind.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ModuleListItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.subtitle);
            // The listener is set again on every bind and captures this position's item, so a
            // recycled row opens the item it now shows.
            holder.itemView.setOnClickListener(v -> {
                // Matches the item type to a FeatureModule name, ignoring case. With no match the
                // item's own title becomes the detail page title; otherwise the configured module
                // title is used.
                FeatureModule module = CaseInsensitiveFinder.findIgnoreCase(item.type, FeatureModule.values());
                Navigator.openInfoModuleDetail(v.getContext(), item.type, item.id,
                        module == null ? item.title : AppConfig.getModuleTitle(module));
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public void attach(RecyclerView recyclerView, TextView messageView) {
        this.recyclerView = recyclerView;
        this.messageView = messageView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void showItems(List<? extends ModuleListItem> list) {
        items.clear();
        items.addAll(list);
        // The whole list was replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        items.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
}
