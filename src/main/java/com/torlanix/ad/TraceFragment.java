/*
 * Shows the trace list. onResume fetches the favorite list for the configured shop, fills
 * TraceAdapter and mirrors the list into FavoriteManager. A row can be removed with its delete
 * button or by swiping toward the start edge. Both paths take the row out locally through
 * diffUpdate first and only then call removeTrace. When that call reports success, the remaining
 * list is saved again, the empty view appears if nothing is left, an EventBus event is posted and
 * the removal is logged. The progress dialog serves add-to-cart events from the rows, while the
 * progress bar covers the list load.
 */
package com.torlanix.ad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.api.Response;
import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.FavoriteManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.entity.favorite.ProductItem;
import com.torlanix.graphql.api.FavoriteListQuery;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 足跡
 */
public class TraceFragment extends BaseFragment2 {

    TorlanixEmptyView emptyView;
    ProgressBar progressBar;
    TraceAdapter adapter;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.trace_salepage_list, container, false);
        // Created once per view. showProgress and hideProgress check isShowing, so repeated start
        // or end events neither show it twice nor dismiss it twice.
        progressDialog = new ProgressDialog(getActivity());
        progressBar = view.findViewById(R.id.trace_salepage_progressbar);
        emptyView = view.findViewById(R.id.trace_salepage_empty_view);
        recyclerView = view.findViewById(R.id.trace_recyclerview);

        adapter = new TraceAdapter(new TraceAdapter.TraceActionListener() {

            @Override
            public final void showProgress() {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setTitle(R.string.add_cart_data_processing);
                    progressDialog.show();
                }
            }

            @Override
            public final void hideProgress() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public final void openSalePage(ProductItem productItem) {

                AppSettingsOpener.openSalePage(getActivity(), productItem.id);
            }

            @Override
            public final void removeItemAt(int position) {

                final String actionName = getString(R.string.ga_data_action_favorite_remove_trace_remove_button);
                // The item is read before diffUpdate removes it, because the request and the
                // analytics in onNext need its id, shop id, title and price.
                final ProductItem productItem = adapter.items.get(position);
                // The row disappears before the request is sent. adapter.items is still the same
                // list object afterward, since diffUpdate edits it in place and returns it.
                adapter.items = diffUpdate(adapter, position);

                addSubscription(TorlaNixApiClient.removeTrace(productItem.id, productItem.shopId)
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // Reads the list after the removal, so FavoriteManager stores
                                // exactly the rows still shown.
                                List<ProductItem> items = adapter.items;
                                new FavoriteManager(getActivity()).replaceAll(items);
                                if (items.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                // Posted as a plain String on the default bus, so a subscriber has
                                // to accept String events to receive it.
                                de.greenrobot.event.EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
                                AnalyticsTracker.logCategoryEvent(getString(R.string.ga_data_category_favorite_trace), actionName, String.valueOf(productItem.id));
                                AnalyticsTracker.logRemoveFromWishlist(String.valueOf(productItem.id), productItem.title, Double.valueOf(productItem.price.doubleValue()));
                            }
                        }));
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {

                final String actionName = getString(R.string.ga_data_action_favorite_remove_trace_swipe);
                // The callback hands over only the holder, so its current adapter position
                // identifies the row.
                int position = viewHolder.getAdapterPosition();
                final ProductItem productItem = adapter.items.get(position);
                // Apart from how the position is found and the analytics action name, this path
                // matches removeItemAt.
                adapter.items = diffUpdate(adapter, position);

                addSubscription(TorlaNixApiClient.removeTrace(productItem.id, productItem.shopId)
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                List<ProductItem> items = adapter.items;
                                new FavoriteManager(getActivity()).replaceAll(items);
                                if (items.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                de.greenrobot.event.EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
                                AnalyticsTracker.logCategoryEvent(getString(R.string.ga_data_category_favorite_trace), actionName, String.valueOf(productItem.id));
                                AnalyticsTracker.logRemoveFromWishlist(String.valueOf(productItem.id), productItem.title, Double.valueOf(productItem.price.doubleValue()));
                            }
                        }));
            }

            /**
             * Removes the item at the given position and dispatches the diff to the adapter.
             *
             * @param position Diff update position.
             */
            private List<ProductItem> diffUpdate(TraceAdapter adapter, int position) {
                // Copies the rows before removal so the diff has an old list. For example, with
                // rows A, B, C and position 1, old stays A, B, C, items becomes A, C, and the diff
                // dispatches one removal at 1.
                List<ProductItem> old = new ArrayList<>();
                old.addAll(adapter.items);
                // Mutates the adapter's own list, so that list must support remove; the list from
                // parseFavoriteList is assigned without copying.
                adapter.items.remove(position);
                // TraceDiffCallback is an inner class of TraceAdapter, hence the adapter.new
                // syntax. The new list goes first and the old list second.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(adapter.new TraceDiffCallback(adapter.items, old));
                diffResult.dispatchUpdatesTo(adapter);
                return adapter.items;
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Item Decoration.
        TraceItemDecoration traceItemDecoration = new TraceItemDecoration();
        // Top padding equal to the decoration's bottom gap gives the first row the same space
        // above it as between rows.
        recyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.xsmall_space), 0, 0);
        recyclerView.addItemDecoration(traceItemDecoration);

        // Swipe Callback.
        TraceSwipeCallback traceSwipeCallback = new TraceSwipeCallback(adapter);
        // Swipes reach onItemSwiped above through adapter.listener in TraceSwipeCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(traceSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The title is set only when this fragment is not nested inside another fragment.
        if (getParentFragment() == null) {
            setActionBarTitle(R.string.actionbar_title_favgood);
            if (getArguments() != null &&
                    getArguments().containsKey("com.torlanix.extra.loadHomeBtn") &&
                    !(getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"))) {
                setActionBarTitle(R.string.actionbar_title_favgood);
            }
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        String screenName = getString(R.string.ga_screen_name_my_fav);
        AnalyticsTracker.logScreenName(screenName);
    }

    @Override
    public void onResume() {

        super.onResume();
        AnalyticsTracker.logViewScreen(getString(R.string.fa_wish_list), null, null);

        NyBottomNavigationViewUtils nyBottomNavigationViewUtils = NyBottomNavigationViewUtils.INSTANCE;
        nyBottomNavigationViewUtils.determineNowSelectedId(getActivity());

        // The list is reloaded on every resume, and the bar stays visible until onNext or onError
        // hides it.
        progressBar.setVisibility(View.VISIBLE);

        addSubscription(TorlaNixApiClient.query(FavoriteListQuery.builder().shopId(AppConfig.INSTANCE.getShopId()).build())
                .map(TraceFragment::parseFavoriteList)
                .subscribeWith(new ApiSubscriber<List>() {
                    @Override
                    public void onNext(@Nullable List list) {

                        // Both views are hidden first, and the empty view comes back only for a
                        // non-null empty list.
                        progressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);

                        if (list != null) {
                            if (list.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // The whole list is replaced and rebound with notifyDataSetChanged,
                            // without a diff.
                            adapter.items = list;
                            adapter.notifyDataSetChanged();
                        }

                        FavoriteManager favoriteManager = new FavoriteManager(getActivity());
                        // Runs for every response, including a null list, which leaves the
                        // adapter's items as they were.
                        favoriteManager.replaceAll(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed load shows the empty view whatever rows the adapter already
                        // holds.
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }

    private static List parseFavoriteList(Response<FavoriteListQuery.Data> response) throws Exception {

        // Returns null when the response carries no data or no favorite block; otherwise
        // ProductItem.fromFavorites builds the rows.
        if (response.data() != null && response.data().favorite() != null) {
            return ProductItem.fromFavorites(response.data().favorite());
        }
        return null;
    }
}
