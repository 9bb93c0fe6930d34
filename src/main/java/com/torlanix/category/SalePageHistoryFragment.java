/*
 * Shows recently browsed sale pages in a large, grid or list layout chosen with a radio banner,
 * and lets the user clear the history. onCreate opens the shared preferences and reads the
 * starting layout from the arguments. onCreateView builds the views, a SalePageCategoryAdapter
 * with click and item-view callbacks, and a TabBarScrollHelper, and onStart checks the radio
 * button that matches listMode. onResume parses the stored ids in reverse order and loads those
 * sale pages from the API into the adapter, or shows the empty view when there are none.
 * Impression logging goes through HistoryItemViewCallback and HistoryItemViewListener, which read
 * salePageCache and browseRecorded.
 */
package com.torlanix.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.common.NewLoadMoreScrollListenerWrapper;
import android.app.AlertDialog;
import com.torlanix.category.decoration.CategoryItemDecoration;
import com.torlanix.category.helper.TabBarScrollHelper;
import com.torlanix.category.newcategory.RadioBanner;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageListByIds;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.type.LinkType;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.TripleLayoutRecyclerView;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows recently browsed sale pages. Their ids are stored as a comma-separated string under
 * "com.torlanix.browse.record" in the shared preferences file opened here.
 */
public class SalePageHistoryFragment extends BaseFragment {

    private LinearLayout tabBar;
    private RadioBanner radioBanner;
    private TripleLayoutRecyclerView recyclerView;
    private CategoryItemDecoration itemDecoration;
    private TabBarScrollHelper scrollHelper;

    private SharedPreferences preferences;

    private ProgressBar progressBar;
    private SalePageCategoryAdapter adapter;
    private TorlanixEmptyView emptyView;
    private LinkType listMode;

    /**
     * Package-visible so HistoryItemViewCallback can call notifyItemViewOnce on it.
     */
    ItemViewTracker<SalePageShort> salePageCache = new ItemViewTracker<>();

    /**
     * HistoryItemViewListener sets this to true after the first impression, so the view-item-list
     * event is sent once per fragment instance.
     */
    boolean browseRecorded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the same preferences file and mode that the clear handler writes to, so both
        // read and write the same browse record.
        this.preferences = this.getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS);
        // listMode must be a LinkType, because onStart uses its ordinal as the radio banner child
        // index. A missing argument leaves it null, and onStart then throws.
        this.listMode = (LinkType) this.getArguments().getSerializable("com.torlanix.extra.listMode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.salepage_list_history, container, false);

        //空頁面
        emptyView = (TorlanixEmptyView) rootView.findViewById(R.id.history_empty_view);
        this.tabBar = (LinearLayout) rootView.findViewById(R.id.salepage_list_history_tabbar);
        // Radio group
        this.radioBanner = (RadioBanner) rootView.findViewById(R.id.salepage_list_radiogroup);
        // A banner tap switches the layout through applyListMode.
        this.radioBanner.setRadioBannerOnClickListener(new RadioBanner.OnCategoryClickListener() {
            @Override
            public void onClick(CategoryViewType mode) {
                applyListMode(mode);
            }
        });

        // Clear button
        rootView.findViewById(R.id.salepage_list_history_clear_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(SalePageHistoryFragment.this.getActivity());
                        alert.setTitle(R.string.history_dialog_clear_title);
                        alert.setMessage(R.string.history_dialog_clear_message);
                        alert.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Clearing stores an empty string rather than removing the
                                        // key. On the next resume, "" splits into one blank token,
                                        // which is skipped, so ids ends up empty and the empty
                                        // view is shown.
                                        SalePageHistoryFragment.this.getActivity()
                                                .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS)
                                                .edit().putString("com.torlanix.browse.record", "").commit();

                                        // The adapter and empty view are updated right away
                                        // instead of waiting for the next onResume.
                                        SalePageHistoryFragment.this.adapter.clearItems();

                                        SalePageHistoryFragment.this.showEmptyView();
                                    }
                                });
                        // A null listener means Cancel only closes the dialog.
                        alert.setNegativeButton(R.string.cancel, null);
                        alert.show();
                    }
                });
        TextView clearButton = (TextView) rootView.findViewById(R.id.salepage_list_history_clear_button_txt);
        clearButton.setTextColor(CmsColorHelper.getInstance().getBlueColor(StyleColors.getShoppingCartCountBackgroundColor()));

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

        this.recyclerView = (TripleLayoutRecyclerView) rootView.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SalePageCategoryAdapter();
        adapter.categoryName = this.getString(R.string.ga_data_category_favorite_history);
        adapter.categoryTag = this.getString(R.string.fa_sale_page_history);
        adapter.clickListener = new SalePageCategoryAdapter.OnSalePageClickListener() {
            @Override
            public void onSalePageClick(SalePageShort salePage, int position) {
                // The click is logged with the history page type before the sale page opens.
                AnalyticsTracker.logProductClick(String.valueOf(salePage.SalePageId),
                        salePage.Title,
                        null,
                        position,
                        EcPageType.History.format(getActivity()),
                        null);
                AppSettingsOpener.openSalePage((Context) SalePageHistoryFragment.this.getActivity(), salePage.SalePageId);
            }
        };
        // The adapter reports item views to this callback, which reaches salePageCache and
        // browseRecorded on this fragment.
        adapter.viewListener = new HistoryItemViewCallback(this);
        this.recyclerView.setAdapter(adapter);
        ((SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout)).setEnabled(false);

        // The helper keeps the tab bar height and a 3dp extra offset in pixels;
        // createItemDecoration later adds the two together as the header spacing.
        scrollHelper = new TabBarScrollHelper(tabBar, DisplayUtils.getDimensionPixel(R.dimen.hostory_list_tabbar_height), DisplayUtils.dpToPixel(3, getResources().getDisplayMetrics()));
        // The scroll helper gets the list's scroll events through the load-more wrapper.
        this.recyclerView.setOnScrollListener(new NewLoadMoreScrollListenerWrapper(scrollHelper));

        return rootView;
    }

    /**
     * Maps each mode to a span count, an adapter view type and a listMode: LARGE gives span 1 and
     * type 0, GRID gives span 2 and type 1, and any other mode gives span 1, type 2 and LIST.
     */
    private void applyListMode(CategoryViewType mode) {
        // This removes the decoration held in the field. createItemDecoration replaces that field
        // each time, so the next call removes the decoration added here and the list keeps only
        // one.
        this.recyclerView.removeItemDecoration(itemDecoration);
        this.recyclerView.invalidateItemDecorations();
        if (mode == CategoryViewType.LARGE) {
            this.recyclerView.addItemDecoration(this.createItemDecoration(mode));
            this.recyclerView.setViewSpan(1);
            adapter.defaultViewType = 0;
            this.listMode = LinkType.LARGE;
        } else if (mode == CategoryViewType.GRID) {
            this.recyclerView.addItemDecoration(this.createItemDecoration(mode));
            this.recyclerView.setViewSpan(2);
            adapter.defaultViewType = 1;
            this.listMode = LinkType.GRID;
        } else {
            this.recyclerView.addItemDecoration(this.createItemDecoration(mode));
            this.recyclerView.setViewSpan(1);
            adapter.defaultViewType = 2;
            this.listMode = LinkType.LIST;
        }
        // Rebinding makes the rows pick up the new defaultViewType.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Side effect: stores the new decoration in itemDecoration. It reads scrollHelper, so it may
     * only run after onCreateView has created the helper.
     */
    private CategoryItemDecoration createItemDecoration(CategoryViewType mode) {
        itemDecoration = new CategoryItemDecoration();
        itemDecoration.mode = mode;
        itemDecoration.setSpacingResource(R.dimen.xsmall_space);
        // The first row is offset by the tab bar height plus the 3dp extra, both in pixels.
        itemDecoration.setHeaderSpacing(this.scrollHelper.tabBarHeight + this.scrollHelper.extraOffset);
        return itemDecoration;
    }

    @Override
    public void onStart() {
        super.onStart();
        String name = this.getString(R.string.ga_screen_name_salepage_history);
        ScreenTracker.getInstance().sendScreenView(name);
        // Selects the banner child whose index equals listMode's ordinal, so the order of the
        // LinkType constants must match the order of the radio children.
        this.radioBanner.check(this.radioBanner.getChildAt(this.listMode.ordinal()).getId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(R.string.main_history); //Change Title to 最近瀏覽
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen-view event is logged on every resume, not once per fragment.
        AnalyticsTracker.logViewScreen(this.getString(R.string.fa_sale_page_history), null, null);
        // A null result means nothing has been stored yet; ids then stays null and the empty view
        // is shown.
        String browseRecord = this.preferences.getString("com.torlanix.browse.record", null);
        ArrayList<Integer> ids = null;
        if (browseRecord != null) {
            // Tokens are trimmed only for the blank check and are passed to parseInt as they are.
            // The stored string must therefore hold only digits and commas, or parseInt throws
            // NumberFormatException.
            String[] chars = browseRecord.split(",");
            ids = new ArrayList<Integer>();

            for (int i = 0; i < chars.length; ++i) {
                if ("".equals(chars[i].trim())) {
                    continue;
                }

                ids.add(Integer.parseInt(chars[i]));
            }
            // Reversed so the last id in the string comes first: "12,34,56" gives [56, 34, 12].
            Collections.reverse(ids);
        }
        if (ids != null && ids.size() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            // The request is asynchronous; onNext hides the progress bar and replaces the
            // adapter's contents with the returned list.
            TorlaNixApiClient.getSalePageListByIds(ids).subscribeWith(new ApiSubscriber() {
                @Override
                public final void onNext(Object b) {
                    SalePageListByIds salePageListByIds = (SalePageListByIds) b;
                    progressBar.setVisibility(View.GONE);
                    ArrayList<SalePageShort> salePages = salePageListByIds.SalepageList;
                    // Clearing before addAll keeps repeated resumes from piling up duplicate rows.
                    adapter.clearItems();
                    adapter.salePages.addAll(salePages);
                    adapter.notifyDataSetChanged();
                }
            });
            // The empty view is hidden at once, before the response arrives.
            emptyView.setVisibility(View.GONE);
        } else {
            this.showEmptyView();
        }

        // This runs in both branches; in the loading branch it rebinds the old contents until
        // onNext replaces them.
        adapter.notifyDataSetChanged();
        // The tab bar is raised to level one while the page itself reports level zero below.
        ElevationLevel.setViewElevation(tabBar, ElevationLevel.LevelOne);
    }

    @Override
    public final ElevationLevel getPageLevel() {
        return ElevationLevel.LevelZero;
    }

    /**
     * Fills the empty view's image and texts and shows it; the recycler view's visibility is left
     * unchanged.
     */
    private void showEmptyView() {
        emptyView.setEmptyImage(R.drawable.bg_null_recently_browsed);
        emptyView.setTitle(R.string.empty_history_title);
        emptyView.setSubTitle(R.string.empty_history_subtitle);

        emptyView.setVisibility(View.VISIBLE);
    }
}
