/*
 * Shows the gifts for one reward-point activity, reading the title, gift list, member points and
 * activity id from the fragment arguments and handing them to RewardPointGiftAdapter. onCreateView
 * builds the RecyclerView and onActivityCreated fills it. onResume asks the API for the member's
 * current points and rebinds, so gift availability follows the latest balance. The title also
 * picks the analytics labels: it is compared with the all-gifts title resource to tell the
 * combined gift screen from a single-activity one. Tapping an affordable gift logs an event and
 * hands the gift's details to AppSettingsOpener.
 */
package com.torlanix.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.reward.MemberRewardPointRoot;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

public class RewardPointGiftFragment extends BaseFragment2
        implements RewardPointGiftAdapter.OnGiftSelectListener {

    /**
     * Filled from the arguments in onActivityCreated and passed to the adapter as its backing
     * list.
     */
    private ArrayList<RewardPointGiftList> giftList;

    private String title;

    /**
     * Initial balance from the arguments. Later refreshes overwrite the adapter's own copy, not
     * this field.
     */
    private int memberPoint;

    private int activityId;

    private RewardPointGiftAdapter adapter;
    private RecyclerView recyclerView;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reward_giftlayout_recycleview_layout, container, false);
        recyclerView = v.findViewById(R.id.reward_recyclerview);
        // The adapter is attached later, in onActivityCreated, after the arguments are read.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return v;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This fragment expects an arguments bundle carrying these four keys; getInt yields 0 for
        // an absent key.
        Bundle bundle = this.getArguments();
        title = bundle.getString("reward.point.gift.list.title");
        giftList = bundle.getParcelableArrayList("reward.point.gift.list.data");
        memberPoint = bundle.getInt("reward.point.gift.list.mypoint");
        activityId = bundle.getInt("reward.point.activity.id");

        setTitle(title);

        adapter = new RewardPointGiftAdapter(giftList, memberPoint, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Equal to the all-gifts title resource means the combined list. Anything else, including
        // a null title, is treated as a single activity's gifts.
        if (getString(R.string.reward_all_choose_gift_title_text).equals(title)) {
            String screenName = getString(R.string.ga_screen_name_reward_all_choose_gift);
            AnalyticsTracker.logScreenName(screenName);
        } else {
            String screenName = getString(R.string.ga_screen_name_single_point_reward_free_gift);
            AnalyticsTracker.logScreenName(screenName);
        }
    }

    @Override
    public final void onGiftSelected(RewardPointGiftList gift) {
        if (AppInitializer.application.getResources().getString(R.string.reward_all_choose_gift_title_text).equals(title)) {
            AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_reward_point),
                getString(R.string.ga_action_btn_press),
                getString(R.string.ga_label_select_exchange_reward_free_gift));
        } else {
            AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_reward_point),
                getString(R.string.ga_action_btn_press),
                getString(R.string.ga_label_single_exchange_reward_free_gift));
        }
        // The opener receives the gift's id, name, image URL, barcode and barcode type, together
        // with the activity id read from the arguments.
        AppSettingsOpener.open(getActivity(), gift.getId(), gift.getName(), gift.getImageUrl(), gift.getBarCode(), gift.getBarCodeTypeDef(), activityId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, with the subscription registered through addDisposable. On a
        // successful return code with data, the new balance is written into the adapter and every
        // row rebinds, which can switch gifts between masked and exchangeable.
        this.addDisposable(TorlaNixApiClient.getMemberRewardPoint(this.activityId)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        MemberRewardPointRoot memberPoint = (MemberRewardPointRoot) value;
                        // Any other return code, or a missing datum, leaves the current balance in
                        // place.
                        if (ApiReturnCode.API0001.toString().equals(memberPoint.getReturnCode()) && memberPoint.getDatum() != null) {
                            adapter.memberPoint = memberPoint.getDatum().getMemberRewardPoint();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));

        // As in onStart, the title chooses between the list location and the single-gift location;
        // the activity id is sent as a string.
        if (getString(R.string.reward_all_choose_gift_title_text).equals(title)) {
            AnalyticsTracker.logViewScreen(
                    getString(R.string.fa_location_point_gift_list),
                    title,
                    String.valueOf(this.activityId));
        } else {
            AnalyticsTracker.logViewScreen(
                    getString(R.string.fa_location_point_gift),
                    title,
                    String.valueOf(this.activityId));
        }
    }

}
