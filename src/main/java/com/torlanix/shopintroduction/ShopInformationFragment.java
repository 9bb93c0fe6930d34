/*
 * Hosts the shop information screen as a tabbed pager. When the view is created, it requests shop
 * information for the configured shop id and locale. A response counts only when its return code
 * is API0001 and it carries data. In that case, three pages (introduction, shopping notice,
 * customer service) are built, each from a fragment class name, an argument bundle and a tab
 * title. The pages go to a pager adapter, the tab strip is bound to the pager, and the progress
 * bar is hidden. In every other case the progress bar stays visible.
 */
package com.torlanix.shopintroduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.shopintroduction.ShopInformation;
import com.torlanix.data.model.shopintroduction.ShopInformationData;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

public class ShopInformationFragment extends BaseFragment2 {

    /**
     * These are fields, not locals, because onResume reads tabLayout after onCreateView has
     * assigned it.
     */
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(R.string.actionbar_title_shop_information);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.shop_intro_tab_layout, container, false);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.shop_intro_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.shop_intro_view_pager);
        progressBar = (ProgressBar) view.findViewById(R.id.shop_intro_progress_bar);

        // A new request is made each time the view is created. The subscription is handed to the
        // base fragment's addDisposable.
        this.addDisposable(TorlaNixApiClient.getShopInformation(AppConfig.INSTANCE.getShopId(), AppConfig.INSTANCE.getLocaleCode())
                .subscribeWith(new ApiSubscriber<ShopInformation>() {
            @Override
            public void onNext(final ShopInformation obj) {
                // Any return code other than API0001, or a null data payload, leaves the pager
                // empty and the progress bar showing.
                if (ApiReturnCode.API0001.toString().equals(obj.getReturnCode())) {
                    final ShopInformationData data = obj.getData();
                    if (data != null) {
                        // The order of the adds sets the tab order: index 0 is the introduction, 1
                        // the shopping notice, 2 customer service.
                        final ArrayList<ShopIntroPage> pages = new ArrayList<>();

                        // Each page gets its own Bundle, and each key must match the one its page
                        // fragment reads back.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(
                                "com.torlanix.shopintroduction.shop.introduction",
                                data.getShopIntroduceData());
                        ShopIntroPage page = new ShopIntroPage(
                                ShopIntroduceFragment.class.getName(), bundle,
                                getString(R.string.shop_information));
                        pages.add(page);

                        bundle = new Bundle();
                        // Only the notice's HTML string is passed on, under the key
                        // ShopShoppingInfoFragment reads in its onCreate.
                        bundle.putString("com.torlanix.shopintroduction.shopping.info.notice.html",
                                data.getShopShoppingNoticeData().getShoppingNoticeHtml());
                        page = new ShopIntroPage(ShopShoppingInfoFragment.class.getName(), bundle,
                                getString(R.string.shop_information_shopping));
                        pages.add(page);

                        bundle = new Bundle();
                        bundle.putParcelable(
                                "com.torlanix.shopintroduction.customer",
                                data.getShopCustomerServiceData());
                        page = new ShopIntroPage(CustomerServiceFragment.class.getName(), bundle,
                                getString(R.string.shop_information_customer_services));
                        pages.add(page);

                        // The child fragment manager is used so that the page fragments are nested
                        // inside this fragment.
                        final ShopIntroPagerAdapter adapter = new ShopIntroPagerAdapter(
                                getActivity(), getChildFragmentManager(), pages);

                        viewPager.setAdapter(adapter);

                        // The pager is bound only after its adapter is set, so the tab strip
                        // receives a pager that already holds its pages.
                        tabLayout.setViewPager(viewPager);

                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, this raises the tab strip to LevelOne while the fragment
        // itself reports LevelZero.
        ElevationLevel.setViewElevation(tabLayout, ElevationLevel.LevelOne);
    }

    @Override
    public final ElevationLevel getElevationLevel() {
        return ElevationLevel.LevelZero;
    }
}
