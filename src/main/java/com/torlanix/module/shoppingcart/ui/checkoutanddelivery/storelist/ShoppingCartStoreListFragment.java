/*
 * Shows the current shop's pickup store locations in a paged list. onCreateView builds the
 * RecyclerView, its adapter and a load-more scroll listener. onResume fetches the first page only
 * when the adapter is empty and replaces the items. onLoadMore fetches the next page, using the
 * current item count as the offset, and appends it. Both requests go into one shared disposable
 * holder, which onStop clears, so requests still running at stop no longer reach their
 * subscribers.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.shoppingcart.v4.LocationList;
import com.torlanix.data.model.shoppingcart.v4.LocationListForPickup;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreListAdapterData;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreListItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

public final class ShoppingCartStoreListFragment extends BaseFragment implements LoadMoreScrollListener.LoadMoreListener {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    /**
     * Holds the subscriptions from both onResume and onLoadMore, so one clear in onStop covers
     * first-page and next-page requests alike.
     */
    private CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View fragmentView = layoutInflater.inflate(R.layout.shoppingcart_storelist, null);
        this.progressBar = fragmentView.findViewById(R.id.shoppingcart_storelist_progressbar);
        this.recyclerView = fragmentView.findViewById(R.id.shoppingcart_storelist_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = new StoreListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        final NewLoadMoreScrollListenerWrapper listenerWrapper =
            new NewLoadMoreScrollListenerWrapper(new LoadMoreScrollListener(this, null));
        this.recyclerView.addOnScrollListener(listenerWrapper);
        return fragmentView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The empty check keeps rows that are already loaded when the fragment resumes, instead of
        // refetching from offset 0. The first request asks for offset 0 and size 50.
        if (this.adapter.getItemCount() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.disposables.add(TorlaNixApiClient.getLocationListForPickup(AppConfig.INSTANCE.getShopId(), 0, 50)
                    .subscribeWith(new ApiSubscriber<LocationListForPickup>() {
                @Override
                public final void onNext(LocationListForPickup locationListForPickup) {
                    // progressBar is set in onCreateView; if it is null the response is ignored
                    // entirely.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        ArrayList<StoreListAdapterData> items = new ArrayList<>();
                        // Rows are built only when the return code equals the API0001 name and
                        // both the data and its location list are present. Otherwise the spinner
                        // is hidden and the list is left as it was.
                        if (ApiReturnCode.API0001.name().equals(locationListForPickup.getReturnCode())
                            && locationListForPickup.getLocationListForPickUpData() != null
                            && locationListForPickup.getLocationListForPickUpData().getLocationLists() != null) {
                            for (LocationList locationList : locationListForPickup.getLocationListForPickUpData().getLocationLists()) {
                                items.add(new StoreListItem(locationList));
                            }
                            // Replaces the whole list, which fits this path because it only loads
                            // the first page.
                            adapter.items = items;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }));
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Disposing on stop is what makes onResume's empty check refetch if the first page never
        // arrived before the fragment stopped.
        this.disposables.compositeDisposable.clear();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setTitle(R.string.shoppingcart_store_list);
    }

    @Override
    public final void onLoadMore() {
        // The offset is the number of rows already shown. After one full page of 50, the next
        // request asks for offset 50 and size 50.
        this.disposables.add(TorlaNixApiClient.getLocationListForPickup(AppConfig.INSTANCE.getShopId(), adapter.getItemCount(), 50)
                .subscribeWith(new ApiSubscriber<LocationListForPickup>() {
            @Override
            public final void onNext(LocationListForPickup locationListForPickup) {
                // Unlike the first load, this path never changes the progress bar's visibility;
                // the null check only skips responses that arrive without a view.
                if (progressBar != null) {
                    ArrayList<StoreListAdapterData> items = new ArrayList<>();
                    if (ApiReturnCode.API0001.name().equals(locationListForPickup.getReturnCode())
                        && locationListForPickup.getLocationListForPickUpData() != null
                        && locationListForPickup.getLocationListForPickUpData().getLocationLists() != null) {
                        for (LocationList locationList : locationListForPickup.getLocationListForPickUpData().getLocationLists()) {
                            items.add(new StoreListItem(locationList));
                        }
                        // Appends after the earlier pages, so the item count keeps matching the
                        // offset for the next request.
                        adapter.items.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }));

    }
}
