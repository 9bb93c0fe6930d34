/*
 * A container screen that decides whether there are any promotions to show, then either hosts the
 * list UI or shows an empty view. onCreate reads an optional child fragment name from the
 * arguments. onActivityCreated requests the first 50 newest promotions. When there is data and the
 * count differs from lastPromotionCount, it attaches either the tab fragment (top level) or the
 * named child into frame_layout. One error code instead shows an alert that leaves the screen. The
 * response also decides the elevation reported by getElevationLevel. onStart sets the title and
 * records the page view only for a top-level, unnested instance.
 */
package com.torlanix.module.promotion.ui.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.base.provider.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.module.promotion.PromotionComponentHolder;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.promotion.badge.SortType;
import com.torlanix.views.TorlanixEmptyView;

/**
 * 行銷活動列表頁
 * 依參數決定顯示 tab 或指定的子頁
 */
public class PromotionListFragment extends BaseFragment2 {

    /**
     * Page size of the initial probe request.
     */
    private static int pageSize = 50;
    /**
     * The promotion count treated as "nothing new". With its default of 0, a response counting 0
     * promotions shows the empty view.
     */
    static int lastPromotionCount;

    /**
     * Static and never assigned here, so the probe request starts at 0.
     */
    private static int offset;

    /**
     * When null, the screen is top level and hosts the tabs; otherwise it names the single child
     * fragment to show.
     */
    String childFragmentName;

    /**
     * Stays DontChange until the first successful response picks a level.
     */
    ElevationLevel contentLevel = ElevationLevel.DontChange;

    TorlanixEmptyView emptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            childFragmentName = getArguments()
                    .getString("com.torlanix.module.promotion.ui.list.PromotionListFragment.childFragmentName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // The built component is not kept; only the build call itself runs here.
        PromotionComponentHolder.getInstance().component.getFactory()
                .activity(getActivity())
                .build();

        View rootView = inflater.inflate(R.layout.promote_list_fragment, parent, false);

        emptyView = rootView.findViewById(
                R.id.promotion_discount_empty_view);

        return rootView;
    }

    @Override
    public final ElevationLevel getElevationLevel() {
        return contentLevel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addSubscription(TorlaNixApiClient.getPromotionDiscounts(AppConfig.INSTANCE.getShopId(), AppConfig.getUserId(), SortType.Newest.name(), offset,
                pageSize, "All", "AndroidApp")
                .subscribeWith(new ApiSubscriber<PromotionDiscount>() {
                    @Override
                    public void onNext(PromotionDiscount promotionDiscount) {

                        // Return codes are matched case-insensitively. An unmatched code yields
                        // null and skips the switch, but elevation is still applied below.
                        ApiReturnCode apiReturnCode =
                                CaseInsensitiveFinder.findIgnoreCase(promotionDiscount.getReturnCode(), ApiReturnCode.values());

                        if (apiReturnCode != null) {
                            switch (apiReturnCode) {
                                case API0001:
                                    // A null payload is handled like an unchanged count, so it
                                    // shows the empty view.
                                    if (promotionDiscount.getData() != null &&
                                            promotionDiscount.getData().getPromotionCount() != lastPromotionCount) {
                                        emptyView.setVisibility(View.GONE);

                                        // Checking the container first stops a repeated response,
                                        // or a recreated screen, from stacking a second child on
                                        // top.
                                        if (getFragmentManager() == null || getFragmentManager()
                                                .findFragmentById(R.id.frame_layout) == null) {
                                            String fragmentName = isTopLevel() ?
                                                    PromotionDiscountTabFragment.class.getName() : childFragmentName;

                                            Fragment fragment = Fragment.instantiate(getActivity(), fragmentName);
                                            // The child gets this fragment's own arguments,
                                            // including the child name key.
                                            fragment.setArguments(getArguments());
                                            FragmentNavigator navigator = FragmentNavigator.create();
                                            navigator.fragment = fragment;
                                            navigator.containerId = R.id.frame_layout;
                                            navigator.attach(getActivity());
                                        }

                                        contentLevel = ElevationLevel.LevelZero;

                                    } else {
                                        // LevelOne elevation is applied to the empty state, and
                                        // LevelZero when content is shown.
                                        emptyView.setVisibility(View.VISIBLE);

                                        contentLevel = ElevationLevel.LevelOne;
                                    }
                                    break;
                                case API0002:
                                    DialogUtils.showAlertDialog(
                                            getContext(),
                                            promotionDiscount.getMessage(),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();

                                                    // The activity may already be gone when the dialog
                                                    // is dismissed, so back is pressed only if it is
                                                    // still attached.
                                                    if (getActivity() != null) {
                                                        getActivity().onBackPressed();
                                                    }
                                                }
                                            });
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Runs after every parsed response, whatever the return code.
                        ElevationLevel.setViewElevation(getView(), contentLevel);
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();

        // A nested or child-only instance leaves the title and page tracking to its host.
        if (getParentFragment() == null && this.isTopLevel()) {

            setActionBarTitle(R.string.promotion_discount_actionbar_title);

            String promoteDiscountPageName = getString(
                    R.string.ga_page_promote_discount);
            AnalyticsTracker.getInstance().trackPage(promoteDiscountPageName);
        }
    }

    final boolean isTopLevel() {
        return childFragmentName == null;
    }

}
