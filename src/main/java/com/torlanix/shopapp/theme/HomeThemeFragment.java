/*
 * Shows the shop home as a two-column grid of theme items, with pull-to-refresh and load-more
 * paging. onCreateView builds the list and its listeners, and onViewCreated shows the spinner and
 * calls the inherited loadHomeData. Results come back through showComponents, updateView and
 * resetView. The fields are set only in onCreateView, so every other method needs the view to be
 * created first.
 */
package com.torlanix.shopapp.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.R;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.shopapp.theme.item.ThemeItem;

import java.util.ArrayList;

/**
 * The shop home built from the app's theme: one list of theme items, pulled to refresh and loading
 * more recommended sale pages at its end.
 */
public final class HomeThemeFragment extends ShopHomeThemeFragment {

    private static final String ARG_HEADER_HEIGHT = "com.torlanix.shopapp.theme.headerheight";

    /**
     * Set in onCreateView; showComponents turns its spinner off once items arrive.
     */
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreScrollListener loadMoreScrollListener;
    private HomeThemeAdapter adapter;

    /**
     * headerHeight is the height in pixels of the shop home header above the tabs.
     */
    public static HomeThemeFragment newInstance(int headerHeight) {
        HomeThemeFragment fragment = new HomeThemeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_HEADER_HEIGHT, headerHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_home_theme, container, false);
        refreshLayout = view.findViewById(R.id.shop_home_theme_refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new HomeThemeAdapter(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Each position takes the adapter's span out of two columns: a span of 2 fills a
        // full-width row, and a span of 1 lets two items share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.shop_home_theme_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Calls the inherited loadMore when the listener asks for more items; prepareForRefresh
        // resets the listener's state before a reload.
        loadMoreScrollListener = new LoadMoreScrollListener(this::loadMore);
        recyclerView.addOnScrollListener(loadMoreScrollListener);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is switched on in code because the first load starts without a pull gesture.
        refreshLayout.setRefreshing(true);
        loadHomeData();
    }

    @Override
    protected void updateView() {
        // Redraws every row from the adapter's current items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showComponents(ArrayList<ThemeItem> themeItems) {
        refreshLayout.setRefreshing(false);
        adapter.setItems(themeItems);
    }

    @Override
    protected void resetView() {
        // Clears the grid by giving the adapter a new empty list.
        adapter.setItems(new ArrayList<>());
    }

    /**
     * Before a reload, the list's load-more state starts over.
     */
    public void prepareForRefresh() {
        loadMoreScrollListener.reset();
    }
}
