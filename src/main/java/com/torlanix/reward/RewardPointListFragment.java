/*
 * Shows the member's reward-point activities, fetched from the API for the configured shop, with
 * an empty view when there are none or the call fails. onCreateView builds the views and starts
 * the request. onActivityCreated creates the adapter over an initially empty list and wires view
 * tracking. The response later swaps its list into the adapter and notifies it, so the response
 * handler relies on onActivityCreated having already run. A failed return code also shows the
 * server message in a dialog, and row taps go to onItemClick.
 */
package com.torlanix.reward;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

public class RewardPointListFragment extends BaseFragment2
        implements RewardPointListAdapter.OnItemClickListener {

    RewardPointRoot rewardPointRoot;
    /**
     * Starts empty so the adapter has a list before the API responds; a successful response
     * replaces the reference.
     */
    ArrayList<RewardPointList> rewardPointLists = new ArrayList<>();

    RewardPointListAdapter adapter;
    private RecyclerView recyclerView;
    TorlanixEmptyView emptyView;
    ItemViewTracker loader;
    /**
     * Makes the list-level impression log once per fragment instance, ahead of the first per-item
     * event.
     */
    boolean hasTrackedImpression = false;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reward_list_recycleview_layout, container, false);
        recyclerView = v.findViewById(R.id.reward_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = v.findViewById(R.id.rewardpointlistfragment_emptyview);
        // The request starts here and is registered with addDisposable. Its handler writes to
        // adapter, which is assigned in onActivityCreated.
        this.addDisposable(
                TorlaNixApiClient.getRewardPointList(AppConfig.INSTANCE.getShopId())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        rewardPointRoot = (RewardPointRoot) value;
                        if (ApiReturnCode.API0001.toString()
                                .equals(rewardPointRoot.getReturnCode())) {
                            // A null or empty list counts as nothing to show: the empty view
                            // appears and the adapter keeps its previous list.
                            if (rewardPointRoot.getRewardPointListDatum().getRewardPointLists() != null
                                    && rewardPointRoot.getRewardPointListDatum()
                                    .getRewardPointLists()
                                    .size() > 0) {
                                rewardPointLists = rewardPointRoot.getRewardPointListDatum()
                                        .getRewardPointLists();
                                // Assigning items swaps the adapter's backing list, and
                                // notifyDataSetChanged then rebinds every row.
                                adapter.items = rewardPointLists;
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For any return code other than API0001, the empty view shows along
                            // with a dialog of the server message. setCancelable(false) keeps the
                            // dialog open against back presses and outside touches until OK is
                            // pressed.
                            emptyView.setVisibility(View.VISIBLE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(rewardPointRoot.getMessage());
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);

                            builder.show();
                        }
                    }
                }));
        return v;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.memberzone_reward_point_title);
        adapter = new RewardPointListAdapter(rewardPointLists, this);
        // The tracker and callback are set before setAdapter, so every holder receives the
        // callback when it is created.
        loader = new ItemViewTracker<RewardPointList>();
        adapter.itemListener = new ItemViewCallback<RewardPointList>() {
            @Override
            public void onItemView(RewardPointList data, final int position) {
                // Each bound row goes to the tracker with its position. The listener below runs
                // for what the tracker reports as a new item view.
                loader.notifyItemViewOnce(data, position, new ItemViewTracker.ItemViewListener<RewardPointList>() {
                    @Override
                    public void onNewItemView(RewardPointList item, int loadedPos) {
                        // The first reported item also logs the list impression, and only once.
                        if (!hasTrackedImpression) {
                            hasTrackedImpression = true;
                            AnalyticsTracker.logViewItemList(
                                    RewardPointListFragment.this.getString(R.string.fa_location_point_promotion_list),
                                    null,
                                    null);
                        }
                        // Positions are logged 1-based: the row at adapter position 0 is logged as
                        // 1.
                        AnalyticsTracker.logViewItemListContent(
                                loadedPos + 1,
                                String.valueOf(item.getId()),
                                item.getName());
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        String screenName = getString(R.string.ga_screen_name_reward_point);
        AnalyticsTracker.logScreenName(screenName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs the list location with the title resource and no id on every resume.
        AnalyticsTracker.logViewScreen(
                this.getString(R.string.fa_location_point_promotion_list),
                this.getString(R.string.memberzone_reward_point_title),
                null);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public final void onItemClick(RewardPointList item) {
        // With the data store flag enabled, the opener gets the activity id and 0. Otherwise
        // RewardPointFragment opens with tab key 0 and the activity id in its arguments.
        if (AppInitializer.getDataStore().isEnabled()) {
            AppSettingsOpener.open(getActivity(), item.getId(), 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("rewardpointFragment.tab.key", 0);
            bundle.putInt("rewardpoint.activity.id", item.getId());
            AppSettingsOpener.open(RewardPointFragment.class.getName(), bundle).start(getActivity());
        }
    }
}
