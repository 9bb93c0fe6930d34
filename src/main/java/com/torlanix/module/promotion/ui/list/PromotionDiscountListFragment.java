/*
 * Shows one page of promotion discounts in a pull-to-refresh RecyclerView, loads pages from the
 * promotion API, and logs item views and clicks to analytics. Subclasses choose the query by
 * implementing loadFirstPage and onLoadMore, and both call loadPromotions with a sort, a start
 * index, an append flag and a type. Loading is lazy: refreshIfNeeded fetches the first page only
 * once the fragment is resumed, visible to the user and holding an empty adapter. Each reply fills
 * the shared promotions list, toggles the empty view and passes the server's count to a parent
 * implementing ListRefreshable.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper;
import com.torlanix.base.views.fragment.PullToRefreshFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.floatingtoolbox.FloatingToolboxOwner;
import com.torlanix.floatingtoolbox.view.FloatingToolbox;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.module.promotion.ui.list.discount.DiscountDateRange;
import com.torlanix.module.promotion.ui.list.discount.DiscountItemDateRange;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.ShopMainFragment;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;
import java.util.List;

public abstract class PromotionDiscountListFragment
        extends PullToRefreshFragment implements LoadMoreScrollListener.LoadMoreListener, FloatingToolboxOwner {
    /**
     * Static and mutable, so shared by every list fragment; adapter sizes and page sizes are
     * compared with emptyItemCount, and startIndex is where every first page starts.
     */
    protected static int emptyItemCount = 0;
    protected static int startIndex = 0;

    /**
     * Page size sent as the count of each request and used by subclasses to step their offsets;
     * the maxCount argument can replace the default of 50.
     */
    protected int maxCount = 50;

    /**
     * Stays null unless the arguments carry the crmMemberCardId key, and is passed to every
     * request as it is.
     */
    protected Integer crmMemberCardId;

    /**
     * Created with the fragment, not the view, so loaded rows survive view recreation and
     * onCreateView can skip the spinner when items are already there.
     */
    protected PromotionListAdapter listAdapter = new PromotionListAdapter();

    private ProgressBar progressBar;
    private TorlanixEmptyView emptyView;
    private FloatingToolbox floatingToolbox;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Shared with the adapter: the first successful page assigns this same list to
     * listAdapter.items, so later appends through addPromotions appear after notifyDataSetChanged.
     */
    private List<DiscountDateRange> promotions = new ArrayList<>();

    protected String tabLabel;

    /**
     * Together with tracked, reset each time the fragment becomes visible to the user, so a new
     * visit starts with no recorded item views.
     */
    ItemViewTracker itemViewTracker = new ItemViewTracker();
    boolean tracked = false;
    /**
     * True while this page is the one shown: set by setUserVisibleHint inside a pager, or forced
     * in onResume when there is no parent fragment.
     */
    private boolean userVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The default of 50 applies when the arguments lack the key.
            this.maxCount = arguments.getInt(
                    "com.torlanix.module.promotion.ui.list.PromotionDiscountDataFragment.maxCount", 50);
            if (arguments.containsKey("com.torlanix.module.promotion.ui.list.PromotionDiscountDataFragment.crmMemberCardId")) {
                this.crmMemberCardId = arguments.getInt("com.torlanix.module.promotion.ui.list.PromotionDiscountDataFragment.crmMemberCardId");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns the refresh layout from createRefreshLayout, so
        // rootView is that container holding the list layout.
        View rootView = inflater.inflate(
                R.layout.promotion_discount_list,
                createRefreshLayout(inflater, container),
                true
        );

        initRefresh();

        this.floatingToolbox = ((FloatingToolbox) rootView.findViewById(
                R.id.promotion_discount_floating_toolbox
        ));
        this.progressBar = ((ProgressBar) rootView.findViewById(
                R.id.promotion_discount_progressbar
        ));
        this.emptyView = ((TorlanixEmptyView) rootView.findViewById(
                R.id.promotion_discount_empty_view
        ));
        this.recyclerView = ((RecyclerView) rootView.findViewById(
                R.id.promotion_discount_recycler_view
        ));

        // Each row view goes to itemViewTracker. In the inner listener only DiscountItemDateRange
        // rows are logged: the list-level event is sent once until tracked is reset, and each item
        // sends a content event with a one-based position, so the first row logs 1.
        this.listAdapter.itemViewListener = new ItemViewCallback() {
            @Override
            public void onItemView(Object data, final int position) {
                final DiscountDateRange item = (DiscountDateRange) data;
                itemViewTracker.notifyItemViewOnce(item, position, new ItemViewTracker.ItemViewListener() {
                    @Override
                    public void onNewItemView(Object data, int position) {
                        DiscountDateRange item = (DiscountDateRange) data;
                        if (item instanceof DiscountItemDateRange) {
                            if (!tracked) {
                                tracked = true;
                                String screen = PromotionDiscountListFragment.this.getString(R.string.fa_promotion_list);
                                AnalyticsTracker.logViewItemList(
                                        screen,
                                        PromotionDiscountListFragment.this.tabLabel,
                                        tabLabel);
                            }
                            DiscountItemDateRange itemRange = (DiscountItemDateRange) item;
                            AnalyticsTracker.logViewItemListContent(
                                    position + 1,
                                    String.valueOf(itemRange.item.getPromotionId()),
                                    itemRange.item.getName());
                        }
                    }
                });
            }
        };

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setAdapter(this.listAdapter);
        // A non-empty adapter means rows remain from an earlier view, and since refreshIfNeeded
        // will not load again, nothing else would hide the spinner.
        if (this.listAdapter.getItemCount() != emptyItemCount) {
            this.hideProgress();
        }

        // Inside the tab pager or with no parent, rows get the mmiddle_space margin, and inside
        // the shop main screen they get shop_home_top_margin; under any other parent no decoration
        // is added.
        if (this.getParentFragment() != null) {
            if (this.getParentFragment() instanceof PromotionDiscountPagerFragment) {
                int margin = DisplayUtils.getDimensionPixelSize(
                        R.dimen.mmiddle_space
                );

                this.recyclerView.addItemDecoration(
                        new PromotionListItemDecoration(margin)
                );
            } else if (this.getParentFragment() instanceof ShopMainFragment) {
                int margin = DisplayUtils.getDimensionPixelSize(
                        R.dimen.shop_home_top_margin
                );

                this.recyclerView.addItemDecoration(
                        new PromotionListItemDecoration(margin)
                );
            }
        } else {
            int margin = DisplayUtils.getDimensionPixelSize(
                    R.dimen.mmiddle_space
            );
            this.recyclerView.addItemDecoration(new PromotionListItemDecoration(margin));
        }

        // The load-more listener calls onLoadMore on this fragment, which subclasses implement to
        // fetch the next page.
        this.scrollListener = new NewLoadMoreScrollListenerWrapper(new LoadMoreScrollListener(this, null));
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        this.recyclerView.addOnScrollListener(this.scrollListener);

        return rootView;
    }

    /**
     * Requests one page of maxCount items from start. isAdditional marks a load-more page, which
     * is appended, while false replaces the list, sets the empty state and updates the promotion
     * count.
     */
    protected final void loadPromotions(String sortType, int start, boolean isAdditional, String type) {
        PromotionDiscountCallback callback = new PromotionDiscountCallback() {

            @Override
            public void onLoaded(PromotionDiscount promoteResp) {
                // The refresh indicator stops for every reply, even one whose return code is
                // unknown and otherwise ignored.
                PromotionDiscountListFragment.this.stopRefreshing();
                String ct = promoteResp.getReturnCode();
                // Codes are matched without regard to case; an unmatched code returns here and
                // leaves the list and the spinner as they are.
                ApiReturnCode code = CaseInsensitiveFinder.findIgnoreCase(ct, ApiReturnCode.values());
                if (code == null) {
                    return;
                }
                switch (code) {
                    case API0001:
                        // A load-more page only appends: the empty view, the count and the spinner
                        // are left alone, and an empty page ends the call without a notify.
                        if (isAdditional) {
                            if (this.hasData(promoteResp)) {
                                if (promoteResp.getData().getPromotionList().size()
                                        == emptyItemCount) {
                                    return;
                                }

                                this.addPromotions(promoteResp);
                                listAdapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }

                        if (promotions != null) {
                            promotions.clear();
                        }

                        if (this.hasData(promoteResp)) {
                            // The choice between the empty view and the list uses the server's
                            // promotion count, not the number of rows that pass the builder's date
                            // filter.
                            if (promoteResp.getData().getPromotionCount() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);

                                this.updatePromotionCount(promoteResp);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                this.updatePromotionCount(promoteResp);
                                this.addPromotions(promoteResp);
                            }
                        }

                        // Assigning the list reference itself keeps the adapter and the fragment
                        // on one list. The item listener is set again on each first page, and each
                        // click calls openNewPromotion or openPromotion depending on
                        // isPromotionEngine.
                        listAdapter.items = promotions;
                        listAdapter.itemListener = new PromotionListAdapter.ItemActionListener() {

                            @Override
                            public void onItemNavigate(DiscountItemDateRange item) {
                                if (item.item.isPromotionEngine()) {
                                    Navigator.openNewPromotion(getActivity(), item.item.getPromotionId(), false);
                                } else {
                                    Navigator.openPromotion(getActivity(), item.item.getPromotionId(), false);
                                }
                                // The picture path and the onItemClick path differ only in this
                                // analytics label.
                                AnalyticsTracker.logCategoryEvent(
                                        getString(R.string.ga_category_promotion_discount_list),
                                        getString(R.string.ga_action_promotion_discount_list_click_item),
                                        getString(R.string.ga_label_promotion_discount_list_click_item_picture));
                            }

                            @Override
                            public void onItemClick(DiscountItemDateRange item) {
                                if (item.item.isPromotionEngine()) {
                                    Navigator.openNewPromotion(getActivity(), item.item.getPromotionId(), false);
                                } else {
                                    Navigator.openPromotion(getActivity(), item.item.getPromotionId(), false);
                                }
                                AnalyticsTracker.logCategoryEvent(
                                        getString(R.string.ga_category_promotion_discount_list),
                                        getString(R.string.ga_action_promotion_discount_list_click_item),
                                        getString(R.string.ga_label_promotion_discount_list_click_item_other));
                            }
                        };

                        listAdapter.notifyDataSetChanged();
                        hideProgress();
                        break;
                    // The server message is shown, and dismissing it calls the activity's
                    // onBackPressed while the fragment is still attached; the list is not touched
                    // and the spinner is not hidden.
                    case API0002:
                        DialogUtils.showAlertDialog(
                                getContext(),
                                promoteResp.getMessage(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                    }
                                }
                        );
                        break;
                }
            }

            private void addPromotions(PromotionDiscount promoteResp) {
                PromotionDiscountListBuilder builder = new PromotionDiscountListBuilder(promoteResp);
                promotions.addAll(builder.getPromotions());
            }

            private boolean hasData(PromotionDiscount promoteResp) {
                return promoteResp.getData() != null;
            }

            private void updatePromotionCount(PromotionDiscount promoteResp) {
                // Stored for PromotionDiscountTabFragment, which reads it from the current page
                // when its refresh runs; it is updated only by first pages and refreshes, never by
                // load more.
                promotionCount = promoteResp.getData().getPromotionCount();

                if (PromotionDiscountListFragment.this.getParentFragment() != null && PromotionDiscountListFragment.this.getParentFragment() instanceof ListRefreshable) {
                    ListRefreshable callback = ((ListRefreshable) PromotionDiscountListFragment.this.getParentFragment());
                    callback.refresh();
                }
            }
        };

        // Shop and language are read from AppConfig at call time; the subscription is handed to
        // addDisposable, and each emitted response runs the callback.
        int count = this.maxCount;
        int shopId = AppConfig.INSTANCE.getShopId();
        int languageId = AppConfig.getLanguageId();
        addDisposable(
            TorlaNixApiClient.getPromotionDiscountList(shopId, languageId,
                sortType, start, count, type, "AndroidApp", this.crmMemberCardId)
                .subscribeWith(new ApiSubscriber<PromotionDiscount>() {
                    @Override
                    public void onNext(PromotionDiscount promoteResp) {
                        if (callback != null) {
                            callback.onLoaded(promoteResp);
                        }
                    }
                })
        );
    }

    protected final void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a parent pager the list is shown on its own
        if (getParentFragment() == null) {
            userVisible = true;
        }
        // A resumed, visible page with no rows triggers a load, and a non-empty list is kept as it
        // is.
        refreshIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May arrive before the view exists; refreshIfNeeded then does nothing, because isResumed
        // is false until onResume.
        this.userVisible = isVisibleToUser;
        refreshIfNeeded();
        if (isVisibleToUser) {
            itemViewTracker.clearRecords();
            tracked = false;
            listAdapter.notifyDataSetChanged();
        }
    }

    private void refreshIfNeeded() {
        // For example, a pager page not yet shown has userVisible false and stays unloaded; once
        // it is swiped in, the hint sets it, and if the page is resumed with zero rows it fetches
        // its first page.
        if (userVisible && isResumed() && listAdapter.getItemCount() == emptyItemCount) {
            this.loadFirstPage();
        }
    }

    @Override
    public final void hideFloatingToolbox() {
        // The toolbox exists only after onCreateView, so earlier calls do nothing.
        if (this.floatingToolbox != null) {
            this.floatingToolbox.setVisibility(View.GONE);
        }
    }

    /**
     * Called by refreshIfNeeded when the page is visible, resumed and empty; it should request
     * with isAdditional false so the reply replaces the list and sets the empty state.
     */
    protected abstract void loadFirstPage();

    /**
     * Server-side total from the latest first page, 0 before any; package-visible so the tab pager
     * can show it.
     */
    int promotionCount;
}
