/*
 * Fills the promotion pager with newest and coming-to-end tabs, plus a CRM tab when the shop has
 * CRM enabled, sizes the tab strip to the tab count, and logs analytics on tab changes. After each
 * page selection and each ListRefreshable refresh from a child list, it looks up the current
 * page's fragment and shows that fragment's promotion count in the header label. Tab analytics
 * wait until view state is restored and the pager is seen by the user.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.shopapp.ShopContractSettingUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PromotionDiscountTabFragment extends PromotionDiscountPagerFragment implements ListRefreshable {

	private boolean restored = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// super runs first so the adapter is attached; tabs are added afterwards and published by
		// refreshTabs at the end.
		super.onActivityCreated(savedInstanceState);

		// new
		this.addTab(this.getString(R.string.promotion_discount_header_newest),
			NewestPromotionListFragment.class.getName());

		// Coming to end
		this.addTab(this.getString(R.string.promotion_discount_header_coming_to_end),
			ComingToEndPromotionFragment.class.getName());

		// CRM
		if (ShopContractSettingUtils.isCrmEnabled()) {
			this.addTab(this.getString(R.string.promotion_discount_crm_loyalty),
					CrmPromotionFragment.class.getName());
		}

		// Each tab gets 99dp of width and the strip gets 48dp of height, so 3 tabs with CRM give
		// 297dp and 2 without give 198dp.
		DisplayMetrics dm = this.tabLayout.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			DisplayUtils.dpToPx(this.getTabCount() * 99, dm),
			DisplayUtils.dpToPx(48, dm));
		this.tabLayout.setLayoutParams(params);
		this.tabLayout.setSelectedIndicatorWidth(SlidingTabLayout.IndicatorWidth.Full);

		this.refreshTabs();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming replays the selection handling for the current tab, so the screen view is
		// logged and the count is synced again on return.
		this.onPageSelected(this.getSelectedTab());
	}

	@Override
	public void onPageSelected(int position) {
		// Analytics are sent only after onViewStateRestored has run, and while the pager is seen.
		// Positions 0, 1 and 2 follow the addTab order, and position 2 exists only with CRM enabled.
		if (restored && isSeen()) {
			if (position == 0) {
				AnalyticsTracker.logCategoryEvent(
					this.getString(R.string.ga_category_promotion_discount_list),
					this.getString(R.string.ga_action_promotion_discount_list_change_tab),
					this.getString(R.string.ga_label_promotion_discount_list_newest_tab));
				AnalyticsTracker.logViewScreen(this.getString(R.string.fa_promotion_list),
						this.getString(R.string.promotion_discount_actionbar_title),
						this.getString(R.string.fa_promotion_list_tab_new));
			} else if (position == 1) {
				AnalyticsTracker.logCategoryEvent(
						this.getString(R.string.ga_category_promotion_discount_list),
						this.getString(R.string.ga_action_promotion_discount_list_change_tab),
						this.getString(R.string.ga_label_promotion_discount_list_coming_to_end_tab));
				AnalyticsTracker.logViewScreen(this.getString(R.string.fa_promotion_list),
						this.getString(R.string.promotion_discount_actionbar_title),
						this.getString(R.string.fa_promotion_list_tab_come_to_end));
			} else if (position == 2) {
				AnalyticsTracker.logCategoryEvent(
						this.getString(R.string.ga_category_promotion_discount_list),
						this.getString(R.string.ga_action_promotion_discount_list_change_tab),
						this.getString(R.string.ga_label_promotion_discount_list_member_loyalty_tab));
				AnalyticsTracker.logViewScreen(this.getString(R.string.fa_promotion_list),
						this.getString(R.string.promotion_discount_actionbar_title),
						this.getString(R.string.fa_promotion_list_tab_crm));
			}
		}
		// Runs on every selection, including before state is restored or while the pager is
		// unseen.
		this.syncCountFromFragment();
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Set once and never cleared, so every later selection on this instance can log.
		restored = true;
	}

	/**
	 * On the main screen this pager sits in PromotionListFragment's page of the main pager, and is
	 * seen only while that page is the selected one (the main pager gives the page its user-visible
	 * hint, and logs the page's view itself when it is selected). Shown on its own, it is seen.
	 */
	private boolean isSeen() {
		try {
			// findFragment throws IllegalStateException when no fragment owns the parent view, and
			// that case is taken as seen.
			return FragmentManager.findFragment((View) getView().getParent()).getUserVisibleHint();
		} catch (IllegalStateException e) {
			return true;
		}
	}

	@Override
	public final void refresh() {
		// Called by a child list after it stores a new promotion count.
		this.syncCountFromFragment();
	}

	private void syncCountFromFragment() {
		try {
			// Rebuilds, through FragmentPagerAdapter's private makeFragmentName, the tag under
			// which that adapter adds page fragments, using the pager id and the current position
			// as the item id, then looks up the current page in the child fragment manager.
			Method method = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
			method.setAccessible(true);
			Object name = method.invoke(null, viewPager.getId(), (long) viewPager.getCurrentItem());
			Fragment searchedFragment = getChildFragmentManager().findFragmentByTag(name.toString());

			// A page not yet instantiated yields null and leaves the label unchanged.
			if (searchedFragment != null) {
				PromotionDiscountListFragment data = (PromotionDiscountListFragment) searchedFragment;
				this.showDiscountCount(data.promotionCount);
			}

		} catch (IllegalAccessException e) {
			// Reflection failures are only printed, and the label keeps its previous value.
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

}
