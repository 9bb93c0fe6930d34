/*
 * Shows one reward activity picked by id from the shop's full activity list. onCreateView inflates
 * the layout and keeps the name and date views. onActivityCreated sets the title, reads the id and
 * subscribes to the list request, passing the first entry whose id matches to showActivity. That
 * method fills the two views and, only if the gift container is empty, adds a
 * RewardPointGiftFragment carrying the activity's name, gifts and id.
 */
package com.torlanix.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.helper.UiUtils;
import com.torlanix.reward.utils.DateFormats;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.Date;

/**
 * One store point reward activity, by the "rewardpoint.activity.id" argument: its name and dates,
 * then the gifts its points can be exchanged for.
 */
public class RewardPointFragment extends BaseFragment2 {
    /**
     * Callers must store the id as an int under this key, because it is read back with getInt.
     */
    public static final String ARG_ACTIVITY_ID = "rewardpoint.activity.id";

    private TextView nameText;
    private TextView dateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_point_fragment, container, false);
        nameText = view.findViewById(R.id.reward_point_activity_name);
        dateText = view.findViewById(R.id.reward_point_activity_date);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.memberzone_reward_point_title));
        // Without arguments, or without this key, the id is 0, which selects nothing unless the
        // list holds an activity with id 0.
        final int activityId = getArguments() != null ? getArguments().getInt(ARG_ACTIVITY_ID) : 0;
        addDisposable(TorlaNixApiClient.getRewardPointList(AppConfig.INSTANCE.getShopId())
                .subscribeWith(new ApiSubscriber<RewardPointRoot>() {
                    @Override
                    public void onNext(RewardPointRoot root) {
                        // Any return code other than API0001, or a missing datum or list, ends
                        // here and leaves the screen showing only its title.
                        if (!ApiReturnCode.API0001.toString().equals(root.getReturnCode())
                                || root.getRewardPointListDatum() == null
                                || root.getRewardPointListDatum().getRewardPointLists() == null) {
                            return;
                        }
                        // Stops at the first match, so a later activity with the same id is
                        // ignored, and no match shows nothing.
                        for (RewardPointList activity : root.getRewardPointListDatum().getRewardPointLists()) {
                            if (activity.getId() == activityId) {
                                showActivity(activity);
                                return;
                            }
                        }
                    }
                }));
    }

    private void showActivity(RewardPointList activity) {
        // The answer can arrive after the view is gone, and then the text views and child fragment
        // manager are not touched.
        if (getView() == null) {
            return;
        }
        nameText.setText(activity.getName());
        // Start and end times are read as epoch milliseconds, each formatted with the yyyy/MM/dd
        // pattern and joined by a tilde, giving start~end.
        dateText.setText(UiUtils.formatDate(new Date(activity.getStartDate().getTimeLong()), DateFormats.ymd())
                + "~" + UiUtils.formatDate(new Date(activity.getEndDate().getTimeLong()), DateFormats.ymd()));
        // Adding the gift list only when the container is empty stops a second answer or a
        // restored fragment from replacing the existing one.
        if (getChildFragmentManager().findFragmentById(R.id.reward_point_gift_container) == null) {
            Bundle args = new Bundle();
            args.putString("reward.point.gift.list.title", activity.getName());
            args.putParcelableArrayList("reward.point.gift.list.data",
                    activity.getGiftList() != null ? activity.getGiftList() : new ArrayList<>());
            args.putInt("reward.point.activity.id", activity.getId());
            Fragment gifts = new RewardPointGiftFragment();
            gifts.setArguments(args);
            // commitAllowingStateLoss does not throw when state is already saved, at the cost that
            // this transaction can be lost when the fragment is restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.reward_point_gift_container, gifts)
                    .commitAllowingStateLoss();
        }
    }
}
