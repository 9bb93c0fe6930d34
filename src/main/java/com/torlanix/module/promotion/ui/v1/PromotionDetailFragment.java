/*
 * Shows one promotion's detail in a two-column grid and reports what the user sees to analytics.
 * newInstance builds the arguments bundle read later; onCreateView sets up the list and an empty
 * adapter, and onResume fetches the detail while the adapter has no rows, then installs the
 * adapter, span lookup and click listener. The fromShoppingCart flag chooses compact mode, the
 * screen names and how sale pages open. shoppingCartChanged, set when the cart changes, becomes a
 * cart refresh request on back press.
 */
package com.torlanix.module.promotion.ui.v1;

import com.torlanix.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.type.LinkType;
import com.torlanix.module.promotion.ui.v2.ToolbarStyleHandler;
import com.torlanix.navigation.ActivityNavigator;

import java.util.ArrayList;

public class PromotionDetailFragment extends com.torlanix.base.views.fragment.BaseFragment2 implements com.torlanix.base.utils.BackPressedHandler {

	/**
	 * 取得促銷活動詳細頁的單一檔次促銷詳細內容<br/>
	 * Or 購物車檔次促銷詳細內容
	 *
	 * @param promotionId 促銷活動流水號
	 * @return arguments
	 */
	public static Bundle newInstance(int promotionId, boolean fromshoppingcart) {
		// Returns the bundle, not a fragment; these keys must match those read in onCreate,
		// onResume and trackPromotionDetail.
		Bundle arguments = new Bundle();
		arguments.putInt("promotionId", promotionId);
		arguments.putBoolean("fromshoppingcart", fromshoppingcart);
		return arguments;
	}

	private RecyclerView recyclerView;
	private PromotionAdapter adapter;
	private PromotionDetail promotionDetail;
	/**
	 * Set in onAttach only when the activity implements ToolbarStyleHandler; null otherwise.
	 */
	private ToolbarStyleHandler mHost;

	/**
	 * Receives each viewed item through notifyItemViewOnce and hands it to the logging callback
	 * below.
	 */
	com.torlanix.analytics.ItemViewTracker itemBinder;

	boolean fromShoppingCart;

	/**
	 * Set by onCartChanged and read on back press.
	 */
	boolean shoppingCartChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when the key is absent; getArguments must be non-null here.
		this.fromShoppingCart = this.getArguments().getBoolean("fromshoppingcart", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.torlanix.module.promotion.R.layout.promote_activity_detail_v2, container, false);

		this.recyclerView = (RecyclerView) view.findViewById(com.torlanix.module.promotion.R.id.promotion_list);
		this.recyclerView.setBackgroundColor(com.torlanix.base.utils.display.StyleColors.getBodyBackgroundColor());
		this.recyclerView.setOnScrollListener(new com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper());
		// This first manager has no span lookup; it is replaced once the detail arrives.
		this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		// promotionDetail is still null here, so the adapter starts empty and is not yet attached
		// to the list.
		this.adapter = new PromotionAdapter(this.promotionDetail, this.fromShoppingCart);

        this.itemBinder = new com.torlanix.analytics.ItemViewTracker<>();
        // Set here, before any holder exists, because holders copy this callback when they are
        // created.
        this.adapter.itemListener = (Object item, int position) -> {
            PromotionDetailItem promotionDetailItem = (PromotionDetailItem) item;
            itemBinder.notifyItemViewOnce(promotionDetailItem, position, (data, index) -> {
                PromotionDetailItem dataItem = (PromotionDetailItem) data;
                switch (dataItem.getViewType()) {
                    // Sale page rows: positions are logged 1-based, so index 0 is logged as 1.
                    case 3: {
                        PromotionDetailItem.SalePageItem item0 = (PromotionDetailItem.SalePageItem) dataItem;
                        com.torlanix.analytics.AnalyticsTracker.logViewItemListContent(item0.position + 1, String.valueOf(item0.salePage.SalePageId), item0.salePage.Title);
                        return;
                    }
                    case 4: {
                        if (dataItem instanceof PromotionDetailItem.ProductsTitleItem) {
                            PromotionDetailItem.ProductsTitleItem item1 = (PromotionDetailItem.ProductsTitleItem) dataItem;
                            // A position of 0 is logged as a null category; any other value is
                            // logged as its decimal string.
                            String itemCategory = item1.position == 0 ? null : String.valueOf(item1.position);
                            com.torlanix.analytics.AnalyticsTracker.logViewItemList(
                                    getString(com.torlanix.module.promotion.R.string.fa_promotion_detail), itemCategory, item1.title);
                            return;
                        }
                        // Free gift titles log an empty category and the free gift string as the
                        // list name.
                        if (dataItem instanceof PromotionDetailItem.FreeGiftTitleItem) {
                            String itemListName = AppInitializer.application.getResources().getString(com.torlanix.module.promotion.R.string.promotion_header_freegift_target);
                            com.torlanix.analytics.AnalyticsTracker.logViewItemList(
                                    getString(com.torlanix.module.promotion.R.string.fa_promotion_detail), "", itemListName);
                            return;
                        }
                        return;
                    }
                    default:
                        return;
                }
            });
        };
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sends a different screen name depending on whether the screen was opened from the cart,
		// on every start.
		if (this.fromShoppingCart) {
			String sn = this.getString(R.string.ga_shoppingcart_promote_activity_screen_name);
			com.torlanix.analytics.ScreenTracker.getInstance().sendScreenName(sn);
		}
		else {
			// 紀錄GA的screen name
			String sn = this.getString(R.string.ga_promote_activity_screen_name);
			com.torlanix.analytics.ScreenTracker.getInstance().sendScreenName(sn);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// When the detail is already loaded and shown (returning to this screen), the screen view is
		// logged on every resume. Otherwise it is logged after the fetch succeeds.
		final int promotionId = this.getArguments().getInt("promotionId");

		if (this.promotionDetail != null && this.adapter.getItemCount() != 0) {
			trackPromotionDetail();
		}

		// An empty adapter means no rows have been built, so the detail is fetched; this repeats
		// on each resume while the rows stay empty.
		boolean shouldLoadRemote = this.adapter.getItemCount() == 0;
		if (shouldLoadRemote) {
			debug.DebugLogger.getInstance().log(this.getActivity(),
					getString(R.string.promote_activity_detail_serial) + promotionId);
			addDisposable(com.torlanix.retrofit.TorlaNixApiClient.getPromotionDetail(promotionId, null, null)
					.subscribeWith(new com.torlanix.base.retrofit.ApiSubscriber() {
						@Override
						public void onNext(Object result) {
							PromotionDetailFragment.this.promotionDetail = (PromotionDetail) result;

							// A null result leaves the screen empty and nothing is tracked.
							if (PromotionDetailFragment.this.promotionDetail != null) {

								String promotionType = PromotionTypeHelper.getPromotionTypeName(PromotionDetailFragment.this.getContext(),
										PromotionDetailFragment.this.promotionDetail.PromotionDetail.PromotionConditionType,
										PromotionDetailFragment.this.promotionDetail.PromotionDetail.PromotionConditionDiscountType
								);
								PromotionDetailFragment.this.setActionBarTitle(promotionType);

								// Items are filled before the span lookup and adapter are
								// installed, so the first layout sees the finished list.
								PromotionDetailFragment.this.adapter.setPromotionDetail
										(PromotionDetailFragment.this.promotionDetail);

								PromotionSpanSizeLookup promotionSpanSizeLookup = (
										PromotionDetailFragment.this.new PromotionSpanSizeLookup(PromotionDetailFragment.this.adapter));
								// The cache lets the grid reuse span indexes it already computed
								// for earlier positions.
								promotionSpanSizeLookup.setSpanIndexCacheEnabled(true);
								// A new manager carries the lookup; the one from onCreateView had
								// none.
								GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
								layoutManager.setSpanSizeLookup(
										promotionSpanSizeLookup);
								PromotionDetailFragment.this.recyclerView.setLayoutManager(
										layoutManager);
								PromotionDetailFragment.this.recyclerView.setAdapter(
										PromotionDetailFragment.this.adapter);

								// Holders copy this listener when they are created, so only
								// holders made after this assignment receive it.
								PromotionDetailFragment.this.adapter.promotionListener = new PromotionAdapter.OnPromotionItemListener() {
									@Override
									public void onCartChanged() {
										// Remembered so that back press can ask the cart to
										// refresh.
										PromotionDetailFragment.this.shoppingCartChanged = true;
										com.torlanix.base.activity.ShoppingCartCountHelper.callShoppingCartItemCount(null);
									}

									@Override
									public void onSalePageClick(SalePageShort salePage) {
										// Sale pages open through a separate route when the screen
										// came from the cart.
										if (PromotionDetailFragment.this.fromShoppingCart) {
											com.torlanix.helper.AppSettingsOpener.openSalePageFromShoppingCart(PromotionDetailFragment.this.getActivity(), salePage.SalePageId);
										}
										else {
											com.torlanix.helper.AppSettingsOpener.openSalePage((Context) PromotionDetailFragment.this.getActivity(), salePage.SalePageId);
										}
									}

									@Override
									public void onCategoryClick(int categoryId) {
										com.torlanix.helper.AppSettingsOpener.openSalePageList(PromotionDetailFragment.this.getActivity(), categoryId, null);
									}

									@Override
									public void onFreeGiftClick(int categoryId, ArrayList<SalePageShort> salePages) {
										FragmentActivity activity = PromotionDetailFragment.this.getActivity();
										Bundle bundle = new Bundle();
										// These keys and the parcelable list are the arguments
										// FreeGiftSalePageListFragment is started with.
										bundle.putInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid", categoryId);
										bundle.putParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data", salePages);
										ActivityNavigator navigator = ActivityNavigator.of(com.torlanix.category.FreeGiftSalePageListFragment.class);
										navigator.arguments = bundle;
										navigator.start(activity);
									}

									@Override
									public void onSalePageListClick(int categoryId, LinkType linkType) {
										com.torlanix.helper.AppSettingsOpener.openSalePageList(PromotionDetailFragment.this.getActivity(), categoryId, linkType);
									}
								};

								// Logs the screen view for the first load; later resumes log it
								// through the check above.
								PromotionDetailFragment.this.trackPromotionDetail();
							}
						}
					}));
		}

		// Runs on every resume, before any fetch completes, so it only refreshes rows already
		// present.
		adapter.notifyDataSetChanged();

        // The app bar style is applied on each resume, while getElevationLevel asks the base class
        // to leave elevation unchanged.
        if (this.mHost != null) {
            this.mHost.applyAppBarStyle(com.torlanix.base.utils.display.ElevationLevel.LevelOne);
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the analytics screen name on every stop.
		com.torlanix.analytics.AnalyticsTracker.clearScreenName();
	}

	@Override
	public ElevationLevel getElevationLevel() {
		return com.torlanix.base.utils.display.ElevationLevel.DontChange;
	}

	@Override
	public boolean handleBackPressed() {
		// Only a cart-origin screen whose cart changed requests a refresh; false is returned in
		// every case.
		if (fromShoppingCart && shoppingCartChanged) {
			AppInitializer.getAppSettings().setShouldRefreshShoppingCart(IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh);
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Other activities leave mHost null, which onResume checks before use.
		if (activity instanceof ToolbarStyleHandler) {
			mHost = (ToolbarStyleHandler) activity;
		}
	}

	/**
	 * Requires promotionDetail to be loaded; logs the detail screen name, the promotion type name
	 * and the promotion id as text.
	 */
	private void trackPromotionDetail() {
		final int promotionId = this.getArguments().getInt("promotionId");
		String screenNameDetail = getString(com.torlanix.module.promotion.R.string.fa_promotion_detail);
		String valueDetail = PromotionTypeHelper.getPromotionTypeName(getContext(),
				PromotionDetailFragment.this.promotionDetail.PromotionDetail.PromotionConditionType,
				PromotionDetailFragment.this.promotionDetail.PromotionDetail.PromotionConditionDiscountType
		);
		com.torlanix.analytics.AnalyticsTracker.logViewScreen(screenNameDetail, valueDetail, String.valueOf(promotionId));
	}

	/**
	 * Inner class, so onNext creates it through the fragment instance; it gives the grid each
	 * row's span count from the adapter's item list.
	 */
	final class PromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

		private PromotionAdapter adapter;

		public PromotionSpanSizeLookup(PromotionAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getSpanSize(int position) {
			// Without an adapter each row takes one of the two spans.
			if (this.adapter == null) {
				return 1;
			}
			// Reads items directly, so it follows whatever list the adapter last built.
			return this.adapter.items.get(position).getSpanSize();
		}

	}

}
