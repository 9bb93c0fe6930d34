/*
 * Filter panel with cancel and OK buttons above a ViewPager. The pager always holds a main filter
 * page (price range, pay and shipping types), and holds a category page with tabs only when CMS
 * config is enabled. Both pages share the one QueryOptions live data given to
 * setQueryOptionsLiveData. OK writes the main page's inputs and the category choice into it, then
 * notifies the submit listener and dismisses the enclosing dropdown. The dropdown arrives from
 * DropdownLayout through setISearchDropdownView, and the live data must be set before either
 * button is tapped.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.data.model.search.SearchPriceRange;
import com.torlanix.search.Category2;
import com.torlanix.search.PayAndShippingType;
import com.torlanix.search.QueryOptions;
import com.torlanix.search.SearchResultViewModel;
import com.torlanix.searchview.DropdownContent;
import com.torlanix.searchview.ISearchDropdownView;
import com.torlanix.searchview.SearchDropdown;
import com.torlanix.searchview.SearchFilterPagerAdapter;
import com.torlanix.searchview.SearchFilterSubmitListener;

import java.util.List;

/**
 * Filter layout, may be contained within a DropdownLayout.
 * Loads as single page if CMS disabled.
 */
public class SearchFilterLayout extends LinearLayout implements DropdownContent, ISearchDropdownView {

    /**
     * Set by the enclosing DropdownLayout after inflation. Both buttons dismiss through it.
     */
    private SearchDropdown dropdownLayout;

    private SearchFilterMainView primaryFilter;
    private SearchFilterCategoryView secondaryFilter;
    private SearchFilterSubmitListener submitListener;

    @Deprecated
    private SearchResultViewModel searchResultViewModel;

    @Nullable
    private MutableLiveData<QueryOptions> queryOptionsLiveData;

    public SearchFilterLayout(Context context) {
        super(context);
        initViews();
    }

    public SearchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SearchFilterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, the layout is inflated into this view, so the lookups below find
        // children of this layout.
        View root = inflater.inflate(R.layout.search_filter_layout, this, true);
        Button cancel = (Button)root.findViewById(R.id.search_filter_cancel);
        Button ok = (Button)root.findViewById(R.id.search_filter_ok);

        CmsColorHelper.getInstance().applyPrimaryButton(ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-sends the current value unchanged, so observers are notified again with the
                // options still in effect. Edits made in the panel are not included, because they
                // only reach the live data on OK.
                queryOptionsLiveData.setValue(queryOptionsLiveData.getValue());
                dropdownLayout.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply price range, pay types and shipping types of the main filter
                String minPrice = primaryFilter.minPriceInput.getText().toString();
                String maxPrice = primaryFilter.maxPriceInput.getText().toString();
                // Edits go onto the result of copy(), which is then published with setValue.
                QueryOptions options = primaryFilter.queryOptions.getValue().copy();
                // Prices are stored as the raw input strings, which are empty when the fields are
                // blank.
                options.minPrice = minPrice;
                options.maxPrice = maxPrice;
                // Clearing and then adding replaces each set with the main page's current
                // selection.
                options.payTypes.clear();
                options.payTypes.addAll(primaryFilter.selectedPayTags);
                options.shippingTypes.clear();
                options.shippingTypes.addAll(primaryFilter.selectedShippingTags);
                primaryFilter.queryOptions.setValue(options);

                // apply the selected category
                QueryOptions categoryOptions = secondaryFilter.queryOptions.getValue().copy();
                categoryOptions.shopCategoryId = secondaryFilter.categoryId;
                secondaryFilter.queryOptions.setValue(categoryOptions);

                // The submit listener runs after both values are published and before the dropdown
                // closes.
                if (submitListener != null) {
                    submitListener.onSubmit();
                }
                dropdownLayout.dismiss();
            }
        });

        //1.setup filter adapter
        SearchFilterPagerAdapter adapter = new SearchFilterPagerAdapter();
        // Both pages are always built. Only the pager's page list decides whether the category
        // page is shown.
        primaryFilter = new SearchFilterMainView(getContext());
        secondaryFilter = new SearchFilterCategoryView(getContext());
        adapter.addPage(primaryFilter);

        //2.CMS enabled
        if (CmsConfig.getInstance().isEnabled()) {
            adapter.addPage(secondaryFilter);
        }

        //3.setup filter pager
        ViewPager viewPager = (ViewPager)root.findViewById(R.id.search_filter_viewpager);
        viewPager.setAdapter(adapter);

        //4.setup pager tabs
        SlidingTabLayout tabs = (SlidingTabLayout)root.findViewById(R.id.search_filter_tabs);

        // Tabs appear only when the pager has two pages, and are hidden otherwise.
        if (CmsConfig.getInstance().isEnabled()) {
            tabs.setViewPager(viewPager);
            ElevationLevel.setViewElevation(tabs, ElevationLevel.LevelOne);
        }
        else {
            tabs.setVisibility(GONE);
        }
    }

    /**
     * Integrates screen with ViewModel (MVVM LiveData).
     *
     * @param queryOptionsLiveData Wrapper of QueryOptions data object.
     */
    public void setQueryOptionsLiveData(@NonNull MutableLiveData<QueryOptions> queryOptionsLiveData) {
        // Must be called before the buttons are used. It hands the same live data to both pages so
        // that their reads and writes stay in step.
        this.queryOptionsLiveData = queryOptionsLiveData;
        primaryFilter.setQueryOptionsLiveData(queryOptionsLiveData);
        secondaryFilter.setQueryOptionsLiveData(queryOptionsLiveData);
    }

    @Override
    public void setISearchDropdownView(SearchDropdown dropdownLayout) {
        this.dropdownLayout = dropdownLayout;
    }

    public void setPayAndShippingLiveData(LiveData<Category2> data) {
        // Forwarded to the main page only.
        primaryFilter.setPayAndShippingLiveData(data);
    }

    public void setPriceRangeLiveData(@NonNull LiveData<SearchPriceRange> data) {
        primaryFilter.setPriceRangeLiveData(data);
    }

    public void setSearchResultViewModel(SearchResultViewModel viewModel) {
        searchResultViewModel = viewModel;
    }

    public void setCategoriesLiveData(LiveData<List<PayAndShippingType>> data) {
        // Forwarded to the category page's setCategories.
        secondaryFilter.setCategories(data);
    }

    public void setSearchFilterSubmitListener(SearchFilterSubmitListener listener) {
        // Optional; OK checks for null before calling it.
        submitListener = listener;
    }
}
