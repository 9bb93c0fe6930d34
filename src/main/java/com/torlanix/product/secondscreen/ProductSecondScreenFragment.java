/*
 * Builds the lower, scrollable half of a product page: a two-column RecyclerView that lists an
 * optional video and HTML description, the sale page id, selling points, spec properties, a
 * category-tree entry and a grid of hot-sale items. newInstance packs the inputs into arguments,
 * onCreateView reads them back, wires the layout manager and adapter, then calls initIfReady.
 * setupContent runs only once the hosting ProductPageActivity reports a sale page; it pulls the
 * hot list and non-key properties from that activity, registers row types and appends rows in
 * display order. The host receives every scroll delta through OnPositionChangedListener, since
 * onScrolled calls it without a null check, and may implement OnValueChangedListener to receive
 * HTML for zooming. Nested helpers keep the web view holder out of the normal recycled pool, keep
 * tab selection in step with scrolling, and scroll to a section when a tab is tapped.
 */
package com.torlanix.product.secondscreen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.activity.AdultCensorManager;
import com.torlanix.base.activity.DeepLinkParser;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.recycler.ItemBindable;
import com.torlanix.categorytree.CategoryTreeDialog;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.CategoryTreeManager;
import com.torlanix.categorytree.v2.CategoryTreeSubscriber;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.type.LinkType;
import com.torlanix.base.utils.ShopScope;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.product.ItemMarginDecoration;
import com.torlanix.product.OnPositionChangedListener;
import com.torlanix.product.OnValueChangedListener;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.model.DottedTextModel;
import com.torlanix.product.model.SimpleHeaderModel;
import com.torlanix.product.model.SimpleTextModel;
import com.torlanix.product.viewholder.DottedTextViewHolder;
import com.torlanix.product.viewholder.SimpleHeaderViewHolder;
import com.torlanix.product.viewholder.SimpleTextViewHolder;
import com.torlanix.product.firstscreen.model.ProductCountModel;
import com.torlanix.product.firstscreen.model.ProductIndexModel;
import com.torlanix.product.firstscreen.viewholder.EmptyViewHolder;
import com.torlanix.product.firstscreen.viewholder.HotSaleEmptyViewHolder;
import com.torlanix.product.secondscreen.model.CategoryTreeModel;
import com.torlanix.product.secondscreen.model.HotSaleSectionModel;
import com.torlanix.product.secondscreen.model.RelatedSalePageModel;
import com.torlanix.product.secondscreen.model.SpecModel;
import com.torlanix.product.secondscreen.model.TabModel;
import com.torlanix.product.secondscreen.model.WebViewModel;
import com.torlanix.product.secondscreen.model.YoutubeModel;
import com.torlanix.product.secondscreen.ui.ProductSecondScreenGapView;
import com.torlanix.product.secondscreen.ui.ProductTabLayout;
import com.torlanix.product.secondscreen.viewholder.CategoryTreeViewHolder;
import com.torlanix.product.secondscreen.viewholder.HotSaleSectionViewHolder;
import com.torlanix.product.secondscreen.viewholder.RelatedSalePageViewHolder;
import com.torlanix.product.secondscreen.viewholder.SpecViewHolder;
import com.torlanix.product.secondscreen.viewholder.TabViewHolder;
import com.torlanix.product.secondscreen.viewholder.WebViewViewHolder;
import com.torlanix.product.secondscreen.viewholder.YoutubeViewHolder;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

public class ProductSecondScreenFragment extends BaseFragment {

    /**
     * Packs all nine inputs into the arguments Bundle under the KEY_ constants, so they are kept
     * when the fragment is recreated; onCreateView reads them back with the same keys.
     */
    public static ProductSecondScreenFragment newInstance(int salePageId,
                                                          @Nullable String youtubeUrl,
                                                          String[] sellingPoints,
                                                          @Nullable String htmlContent,
                                                          int shopCategoryId,
                                                          String shopCategoryText,
                                                          boolean isEnableCategoryTree,
                                                          boolean isEnableTab,
                                                          boolean isEnableHotSale) {
        Bundle args = new Bundle();
        args.putInt(KEY_SALE_PAGE_ID, salePageId);
        args.putString(KEY_YOUTUBE_URL, youtubeUrl);
        args.putStringArray(KEY_SALE_INFO, sellingPoints);
        args.putString(KEY_HTML_CONTENT, htmlContent);
        args.putInt(KEY_SHOP_CATEGORY_ID, shopCategoryId);
        args.putString(KEY_SHOP_CATEGORY_TEXT, shopCategoryText);
        args.putBoolean(KEY_ENABLE_CATEGORY_TREE, isEnableCategoryTree);
        args.putBoolean(KEY_ENABLE_TAB, isEnableTab);
        args.putBoolean(KEY_ENABLE_HOT_SALE, isEnableHotSale);

        ProductSecondScreenFragment fragment = new ProductSecondScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the fields keep their declared defaults: category tree and hot sale
        // enabled, tab disabled, strings null and ids zero.
        Bundle bundle = getArguments();

        if (bundle != null) {
            salePageId = bundle.getInt(KEY_SALE_PAGE_ID);
            youtubeUrl = bundle.getString(KEY_YOUTUBE_URL);
            sellingPoints = bundle.getStringArray(KEY_SALE_INFO);
            // htmlContent stays null when no HTML was passed, and that null later hides the zoom
            // button and leaves out the web view row.
            htmlContent = bundle.getString(KEY_HTML_CONTENT, null);
            shopCategoryId = bundle.getInt(KEY_SHOP_CATEGORY_ID);
            shopCategoryText = bundle.getString(KEY_SHOP_CATEGORY_TEXT);
            enableCategoryTree = bundle.getBoolean(KEY_ENABLE_CATEGORY_TREE);
            enableTab = bundle.getBoolean(KEY_ENABLE_TAB);
            enableHotSale = bundle.getBoolean(KEY_ENABLE_HOT_SALE);
        }

        rootView = inflater.inflate(R.layout.fragment_product_second_screen, container, false);
        recyclerView = rootView.findViewById(R.id.fragment_product_second_screen_recyclerview);
        tabLayout = rootView.findViewById(R.id.fragment_product_second_screen_tablayout);
        gapView = rootView.findViewById(R.id.fragment_product_second_screen_gap_view);
        zoomButton = rootView.findViewById(R.id.fragment_product_second_screen_webview_zoom_button);
        IconUtilsKt.setIconTypeFace((TextView) zoomButton.findViewById(R.id.fragment_product_second_screen_webview_zoom_image));
        adapter = new ProductSecondScreenAdapter();
        // Sticky tab height in pixels, passed to the layout manager here and later used as the
        // scroll offset that keeps targets below the tab bar.
        stickyTabHeight = (int) rootView.getResources().getDimension(R.dimen.stickytab_height);
        GridLayoutManager layoutManager = new ProductLayoutManager(rootView.getContext(), 2, stickyTabHeight);
        // The grid has two spans. Hot-sale items take one span so they pair up in two columns, and
        // every other row takes the full width. For example, a section header followed by items of
        // rank 0 and 1 lays out as the header alone on one row and the two items side by side
        // below it.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position) instanceof RelatedSalePageModel ? 1 : 2;
            }
        };
        // The span size depends only on the class of the item at a position, so the layout manager
        // can reuse computed span indices instead of recounting from position zero.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // initIfReady is public, so it can be called again once the sale page is available; on
        // this first call it builds content only if the activity already has one.
        initIfReady();


        return rootView;
    }

    public void initIfReady() {
        // The host must be a ProductPageActivity, because the cast throws ClassCastException for
        // any other activity.
        if (((ProductPageActivity) getActivity()).hasSalePage()) {
            setupContent();
        }
    }

    /**
     * Registers every row type with the adapter, then appends rows in display order. The positions
     * looked up at the end for the tabs, the video, the web view and the hot-sale section depend
     * on this exact order, so moving an add call moves the tab targets.
     */
    private void setupContent() {
        ProductPageActivity activity = (ProductPageActivity) getActivity();
        hotList = activity.salePageHotList;
        notKeyPropertyList = activity.salePageWrapper.getNotKeyPropertyList();
        // Reads the same dimension as onCreateView again, so stickyTabHeight is set even if this
        // runs on a later call.
        stickyTabHeight = (int) rootView.getResources().getDimension(R.dimen.stickytab_height);
        recyclerView.setBackgroundColor(StyleColors.getBodyBackgroundColor());
        gapView.setBackgroundColor(StyleColors.getBodyBackgroundColor());
        // The zoom button appears only when there is HTML to show; its click hands the HTML, with
        // an optional video embed, to the host.
        if (htmlContent != null) {
            zoomButton.setVisibility(View.VISIBLE);
            zoomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();

                    // Checked again inside the click because the click can arrive after the
                    // fragment has been detached, when getActivity returns null.
                    if (htmlContent != null && activity != null) {
                        String modifiedHtmlContent = htmlContent;

                        // With a video URL, an iframe that embeds the extracted video id is placed
                        // before the description HTML, so the zoomed view shows the video above
                        // the text. The result is the iframe markup with the id in its src,
                        // followed unchanged by the original HTML.
                        if (youtubeUrl != null) {
                            modifiedHtmlContent = String.format(
                                    "<iframe id=\"ytplayer\" " +
                                            "type=\"text/html\" " +
                                            "width=\"auto\" " +
                                            "height=\"auto\" " +
                                            "src=\"https://www.youtube.com/embed/%s\" " +
                                            "frameborder=\"0\"></iframe>" +
                                            "%s",
                                    new DeepLinkParser().extractYoutubeId(youtubeUrl),
                                    htmlContent);
                        }

                        // The listener is null when the host does not implement
                        // OnValueChangedListener or after onDetach, and in that case nothing is
                        // delivered.
                        if (valueChangedListener != null) {
                            valueChangedListener.onValueChanged(modifiedHtmlContent);
                        }

                        AnalyticsTracker.logActionEvent(
                                getContext().getString(R.string.ga_category_product_page),
                                getContext().getString(R.string.ga_action_product_page_click_zoom)
                        );
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space.
            zoomButton.setVisibility(View.INVISIBLE);
        }

        // The three titles map to tab indexes 0, 1 and 2 (detail, info, recommend), which
        // TabClickListener and TabSelectScrollListener use as their case values.
        tabLayout.setTabTitles(R.string.product_plus_stickytab_detail, R.string.product_plus_stickytab_info, R.string.product_plus_stickytab_recommand);
        tabLayout.setEnabled(false);
        tabLayout.selectFirstTab();

        // update hot sale ranking GA data once viewed
        adapter.itemViewCallback = new ItemViewCallback() {
            @Override
            public void onItemView(Object item, int position) {
                // Only hot-sale items are passed to viewRecorder, and all impression logging
                // happens in its onNewItemView callback.
                if (item instanceof RelatedSalePageModel) {
                    final RelatedSalePageModel model = (RelatedSalePageModel) item;
                    viewRecorder.notifyItemViewOnce(model, position, new ItemViewTracker.ItemViewListener<RelatedSalePageModel>() {
                        @Override
                        public void onNewItemView(RelatedSalePageModel item, int position) {
                            // track impression GA
                            if (!hotSaleTracked) {
                                hotSaleTracked = true;
                                AnalyticsTracker.logViewItemList(getString(R.string.fa_sale_page),
                                        String.valueOf(item.sourceId),
                                        null
                                );
                            }
                            AnalyticsTracker.logProductImpression(String.valueOf(item.salePage.SalePageId),
                                    item.salePage.Title,
                                    position,
                                    EcPageType.ProductHotSale.format(getContext()));
                            // position on the model is the zero-based rank assigned in
                            // setupContent, so the item of rank 0 is reported as 1.
                            AnalyticsTracker.logViewItemListContent(item.position + 1,
                                    String.valueOf(item.salePage.SalePageId),
                                    item.salePage.Title);
                        }
                    });
                }
            }
        };

        // Spacing values in pixels taken from dimension resources, used for spacer rows and
        // section margins.
        int smiddleMarginTop = DisplayUtils.getDimenPixelSize(R.dimen.smiddle_margin_top);
        int largeMarginTop = DisplayUtils.getDimenPixelSize(R.dimen.large_margin_top);
        int largeSpace = DisplayUtils.getDimenPixelSize(R.dimen.large_space);
        int slargeSpace = DisplayUtils.getDimenPixelSize(R.dimen.slarge_space);
        int hotSaleBottomEmptyHeight = DisplayUtils.getDimenPixelSize(R.dimen.product_second_screen_hotsale_bottom_empty_height);
        // Fixed dp margins converted with the app's display metrics. smallMargin is half of
        // smiddleMargin using integer division, so 17px gives 8px.
        int smiddleMargin = DisplayUtils.dpToPx(8.0F, TorlaNixApp.application.getResources().getDisplayMetrics());
        int smallMargin = smiddleMargin / 2;
        int middleMargin = DisplayUtils.dpToPx(12.0F, TorlaNixApp.application.getResources().getDisplayMetrics());
        int largeMargin = DisplayUtils.dpToPx(16.0F, TorlaNixApp.application.getResources().getDisplayMetrics());

        // Each register call ties a model class to a view holder class, a layout and an optional
        // ItemBindable. The tab, text, spec and spacer rows pass null, while the rows with an
        // action pass a handler that receives the item and its position.
        adapter.register(TabModel.class, TabViewHolder.class, R.layout.viewholder_product_tab, null);
        adapter.register(YoutubeModel.class, YoutubeViewHolder.class, R.layout.viewholder_product_youtube, new ItemBindable() {
            @Override
            public void bind(Object item, int position) {
                YoutubeModel model = (YoutubeModel) item;
                // The video handler extracts the video id from the model URL and passes that
                // extracted value to openLink, but only when it is non-empty and the adult censor
                // is not showing.
                String uri = new DeepLinkParser().extractYoutubeId(model.url);
                FragmentActivity activity = getActivity();

                if (activity != null) {
                    if (!TextUtils.isEmpty(uri) &&
                            !AdultCensorManager.getInstance().shouldShowCensor()) {
                        AppSettingsOpener.openLink(activity, uri, true);
                    }
                }
            }
        });
        // Same HTML and video-embed assembly as the zoom button, but it uses the model's HTML and
        // does nothing when that HTML is empty.
        adapter.register(WebViewModel.class, WebViewViewHolder.class, R.layout.viewholder_product_webview, new ItemBindable() {
            @Override
            public void bind(Object item, int position) {
                WebViewModel model = (WebViewModel) item;
                String html = model.html;

                FragmentActivity activity = getActivity();

                if (activity != null && !TextUtils.isEmpty(html)) {
                    String modifiedHtmlContent = html;
                    if (youtubeUrl != null) {
                        modifiedHtmlContent = String.format(
                                "<iframe id=\"ytplayer\" " +
                                        "type=\"text/html\" " +
                                        "width=\"auto\" " +
                                        "height=\"auto\" " +
                                        "src=\"https://www.youtube.com/embed/%s\" " +
                                        "frameborder=\"0\"></iframe>" +
                                        "%s",
                                new DeepLinkParser().extractYoutubeId(youtubeUrl),
                                html);
                    }
                    if (valueChangedListener != null) {
                        valueChangedListener.onValueChanged(modifiedHtmlContent);
                    }
                }
            }
        });
        adapter.register(SimpleHeaderModel.class, SimpleHeaderViewHolder.class, R.layout.viewholder_product_simple_header, null);
        adapter.register(SimpleTextModel.class, SimpleTextViewHolder.class, R.layout.viewholder_product_simple_text, null);
        adapter.register(DottedTextModel.class, DottedTextViewHolder.class, R.layout.viewholder_product_dotted_textview, null);
        adapter.register(SpecModel.class, SpecViewHolder.class, R.layout.viewholder_product_spec, null);
        // The category-tree handler logs the click and builds a dialog for the current shop
        // category. When CategoryTreeManager is enabled, it requests the category tree for the
        // shop through the API and hands the result to a CategoryTreeSubscriber instead of opening
        // the dialog here; otherwise it opens the dialog directly. In both cases the click
        // listener is attached to the same dialog object.
        adapter.register(CategoryTreeModel.class, CategoryTreeViewHolder.class, R.layout.viewholder_product_category_tree, new ItemBindable() {
            @Override
            public void bind(Object item, int position) {
                FragmentActivity activity = getActivity();

                if (activity != null) {
                    AnalyticsTracker.logActionEvent(
                            getContext().getString(R.string.ga_category_product_page),
                            getContext().getString(R.string.ga_action_product_page_click_category)
                    );
                    CategoryTreeDialog dialog = new CategoryTreeDialog(activity, shopCategoryId);
                    if (CategoryTreeManager.getInstance().isEnabled()) {
                        CategoryTreeManager mgr = CategoryTreeManager.getInstance();
                        TorlaNixApiClient.getCategoryTree(AppConfig.INSTANCE.getShopId())
                                .subscribeWith(new CategoryTreeSubscriber(mgr));
                    } else {
                        dialog.openDialog();
                    }

                    dialog.setCategoryClickListener(new CategoryTreeAdapter.OnCategoryClickListener() {
                        @Override
                        public void onCategoryClick(CategoryNode node) {
                            // Logs the navigation source, launches the sale page list for the
                            // chosen node's category within shop scope, then closes the dialog
                            // through the static dismiss.
                            AnalyticsTracker.logResultWay(getString(R.string.fa_sale_page),
                                    getString(R.string.fa_category_tree), (Integer) null, (String) null);
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                AppSettingsOpener.salePageCategoryLauncher(node.getCategory().getCategoryId(), ShopScope.Shop, (LinkType) null, null).attach(activity);
                            }

                            CategoryTreeDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Tapping a hot-sale item logs three events and then opens that item's sale page.
        adapter.register(RelatedSalePageModel.class, RelatedSalePageViewHolder.class, R.layout.viewholder_product_related, new ItemBindable() {
            @Override
            public void bind(Object item, int position) {
                RelatedSalePageModel model = (RelatedSalePageModel) item;
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Logs a generic click event, then a product click with the adapter position,
                    // then a result-way event with a one-based rank and a "(id)title" label. An
                    // item with id 42 titled Mug at rank 0 is reported as 1 with the label
                    // "(42)Mug".
                    AnalyticsTracker.logActionEvent(
                            getContext().getString(R.string.ga_category_product_page),
                            getContext().getString(R.string.ga_action_product_page_click_related)
                    );

                    // track click GA
                    AnalyticsTracker.logProductClick(
                            String.valueOf(model.salePage.SalePageId),
                            model.salePage.Title,
                            null,
                            position,
                            EcPageType.ProductHotSale.format(getContext()),
                            null);

                    // track event hit GA
                    AnalyticsTracker.logResultWay(getString(R.string.fa_sale_page),
                            getString(R.string.fa_category_hot_sale_ranking),
                            model.position + 1,
                            "(" + model.salePage.SalePageId + ")" + model.salePage.Title);

                    AppSettingsOpener.openSalePage(activity, model.salePage.SalePageId);
                }
            }
        });
        // The section header starts the hot-sale block; its position becomes the target of the
        // recommend tab.
        adapter.register(HotSaleSectionModel.class, HotSaleSectionViewHolder.class, R.layout.viewholder_product_hotsale_section, null);
        // ProductCountModel rows are spacers built from a pixel height, shown with EmptyViewHolder
        // between sections.
        adapter.register(ProductCountModel.class, EmptyViewHolder.class, R.layout.viewholder_product_empty, null);
        // ProductIndexModel is the spacer appended after the hot-sale grid, shown with
        // HotSaleEmptyViewHolder.
        adapter.register(ProductIndexModel.class, HotSaleEmptyViewHolder.class, R.layout.viewholder_product_hotsale_empty, null);

        // The tab row goes first when tabs are enabled. Its position drives
        // TabIndicatorScrollListener, and the info rows use zero for all three spacing values.
        if (enableTab) {
            adapter.add(new TabModel(), 0, 0, 0);
        }

        if (!TextUtils.isEmpty(youtubeUrl)) {
            adapter.add(new YoutubeModel(youtubeUrl), 0, 0, 0);
        }

        // The HTML is stored on the adapter as well as wrapped in the model row.
        if (htmlContent != null) {
            adapter.add(new WebViewModel(htmlContent), 0, 0, 0);
            adapter.htmlContent = htmlContent;
        }

        // A spacer followed by the sale page id header and its value. That header is the first
        // SimpleHeaderModel in the list, which makes it the target of the info tab.
        adapter.add(new ProductCountModel(largeSpace), 0, 0, 0);
        adapter.add(new SimpleHeaderModel(getString(R.string.product_salepage_salepageid_title)), 0, 0, 0);
        adapter.add(new SimpleTextModel(Integer.toString(salePageId)), 0, 0, 0);
        // The selling-point section is added only for a non-null, non-empty array, with one dotted
        // row for each point in array order.
        if (sellingPoints != null && sellingPoints.length != 0) {
            adapter.add(new ProductCountModel(slargeSpace), 0, 0, 0);
            adapter.add(new SimpleHeaderModel(getString(R.string.product_selling_point)), 0, 0, 0);

            //addItem DottedTextModel
            for (String sellingPoint : sellingPoints) {
                adapter.add(new DottedTextModel(sellingPoint), 0, 0, 0);
            }
        }

        // The spec section is added only when the activity supplied a non-empty property list.
        if (hasNotKeyProperty(notKeyPropertyList)) {
            adapter.add(new ProductCountModel(slargeSpace), 0, 0, 0);
            adapter.add(new SimpleHeaderModel(getString(R.string.product_spec)), 0, 0, 0);
            adapter.add(new SpecModel(notKeyPropertyList), 0, 0, 0);
        }

        // The spacer, header and id rows were just added, so the count is at least three here and
        // this trailing spacer is appended every time.
        if (adapter.getItemCount() != 0) {
            adapter.add(new ProductCountModel(slargeSpace), 0, 0, 0);
        }

        // The category-tree row needs both the argument flag and the CMS setting, and it uses the
        // larger section margins.
        if (enableCategoryTree && CmsConfig.getInstance().isCategoryTreeEnabled()) {
            adapter.add(
                    new CategoryTreeModel(shopCategoryId, shopCategoryText),
                    middleMargin,
                    smiddleMarginTop,
                    middleMargin
            );
        }

        // The hot-sale block is made of a header, one row per item and a bottom spacer; it relies
        // on hotList having been set from the activity.
        if (enableHotSale) {
            adapter.add(
                    new HotSaleSectionModel(getString(R.string.shop_related_products)),
                    largeMargin,
                    largeMarginTop,
                    largeMargin
            );

            // rank keeps counting across groups, so all items get one flat sequence. Groups of
            // sizes 3 and 2 give ranks 0 to 4, and the item of rank 3 is the first of the second
            // group but lands in the right column.
            int rank = 0;
            for (int groupNum = 0, groupCount = hotList.data.size(); groupNum < groupCount; groupNum++) {
                ArrayList<SalePageShort> group = hotList.data.get(groupNum);
                for (int itemNum = 0, itemCount = group.size(); itemNum < itemCount; itemNum++) {
                    // Each item takes one span after full-width rows, so even ranks sit in the
                    // left column and odd ranks in the right. The spacing values mirror each
                    // other: an even item gets smiddleMargin, smiddleMargin, smallMargin and an
                    // odd item gets smallMargin, smiddleMargin, smiddleMargin, which puts the
                    // smaller value between the two items of a pair.
                    if (rank % 2 == 0) {
                        adapter.add(new RelatedSalePageModel(group.get(itemNum), shopCategoryId, rank),
                                smiddleMargin,
                                smiddleMargin,
                                smallMargin);
                    } else {
                        adapter.add(new RelatedSalePageModel(group.get(itemNum), shopCategoryId, rank),
                                smallMargin,
                                smiddleMargin,
                                smiddleMargin);
                    }

                    ++rank;
                }
            }

            // The bottom spacer spans the full width, has zero top spacing and closes the grid.
            adapter.add(
                    new ProductIndexModel(
                            hotSaleBottomEmptyHeight),
                    smiddleMargin,
                    0,
                    smiddleMargin);
        }

        // The detail tab targets the video row if there is one, and otherwise the web view row.
        // When both are absent the value is -1 (RecyclerView.NO_POSITION), and TabClickListener
        // clamps it to 0.
        int youtubeIndex = adapter.findPosition(YoutubeModel.class);
        int webViewIndex = adapter.findPosition(WebViewModel.class);
        int titleIndex = youtubeIndex != -1 ? youtubeIndex : webViewIndex;

        // infoIndex is the id header described above. recommendIndex is -1 when hot sale is
        // disabled.
        int infoIndex = adapter.findPosition(SimpleHeaderModel.class);
        int recommendIndex = adapter.findPosition(HotSaleSectionModel.class);


        // The web view's view type is pinned in a custom pool, so its holder is kept instead of
        // going through the default recycled pool.
        final int webViewViewType = adapter.getViewType(WebViewModel.class);
        recyclerView.setRecycledViewPool(new PinnedViewPool(webViewViewType));

        // The tab-related listeners are installed only when tabs are enabled and the tab row was
        // actually added.
        if (enableTab) {
            int tabIndex = adapter.findPosition(TabModel.class);
            if (tabIndex != RecyclerView.NO_POSITION) {
                recyclerView.addOnScrollListener(new TabIndicatorScrollListener(tabLayout, tabIndex));
                tabLayout.setOnTabClickListener(new TabClickListener(titleIndex, infoIndex, recommendIndex, recyclerView, stickyTabHeight));
            }

            // Tab selection while scrolling uses webViewIndex as the end of the first tab, so it
            // is installed only when a web view row exists and that index is valid.
            if (adapter.findPosition(WebViewModel.class) != RecyclerView.NO_POSITION) {
                recyclerView.addOnScrollListener(new TabSelectScrollListener(webViewIndex, recommendIndex, tabLayout, zoomButton, stickyTabHeight));
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards every vertical scroll delta to the host activity.
                positionChangedListener.onPageChanged(dy);
            }
        });

        recyclerView.addItemDecoration(new ItemMarginDecoration());

        // A single full refresh after all rows are added, instead of notifying each insert.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sizes the gap view to the theme's action bar height, shows or hides the tab bar according to
     * enableTab, and refreshes the rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        ViewGroup.LayoutParams layoutParams = gapView.getLayoutParams();
        TypedValue tv = new TypedValue();
        Context context = getActivity();
        // When the attribute resolves, its dimension is converted to pixels, so 56dp at density 3
        // becomes 168px. Otherwise the gap view gets a height of 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            layoutParams.height = TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    context.getResources().getDisplayMetrics());
        } else {
            layoutParams.height = 0;
        }
        gapView.setLayoutParams(layoutParams);
        tabLayout.setVisibility(enableTab ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells the base fragment to leave the current elevation unchanged.
     */
    @Override
    public final ElevationLevel getElevationLevel() {
        return ElevationLevel.DontChange;
    }

    /**
     * Takes the host as a listener for each interface it implements. onDetach clears both, which
     * is why the value callback is null-checked before use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPositionChangedListener) {
            positionChangedListener = (OnPositionChangedListener) context;
        }
        if (context instanceof OnValueChangedListener) {
            valueChangedListener = (OnValueChangedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        positionChangedListener = null;
        valueChangedListener = null;
    }

    private ProductSecondScreenAdapter adapter;

    private RecyclerView recyclerView;

    private ProductTabLayout tabLayout;

    private View rootView;

    private View zoomButton;

    /**
     * Spacer below the top bar whose height is reset to the action bar size in each onResume.
     */
    public ProductSecondScreenGapView gapView;

    /**
     * The pixel offset under which content counts as hidden behind the sticky tab bar.
     */
    private int stickyTabHeight;

    private OnPositionChangedListener positionChangedListener;
    private OnValueChangedListener valueChangedListener;

    private int salePageId;

    @Nullable
    private String youtubeUrl;

    private String[] sellingPoints;
    private @Nullable ArrayList<SalePageNotKeyProperty> notKeyPropertyList;

    @Nullable
    private String htmlContent = null;

    /**
     * Shared prefix for all argument keys, so every key has the form prefix plus a dotted name.
     */
    private static final String KEY_PREFIX = "b";

    private static final String KEY_SALE_PAGE_ID = KEY_PREFIX + ".sale.page.id";
    private static final String KEY_YOUTUBE_URL = KEY_PREFIX + ".youtube.url";
    private static final String KEY_SALE_INFO = KEY_PREFIX + ".sale.info";
    private static final String KEY_HTML_CONTENT = KEY_PREFIX + ".html.content";
    private static final String KEY_SHOP_CATEGORY_ID = KEY_PREFIX + ".shop.category.id";
    private static final String KEY_SHOP_CATEGORY_TEXT = KEY_PREFIX + ".shop.category.text";
    private static final String KEY_HOT_LIST = KEY_PREFIX + ".hot.list";
    private static final String KEY_NOT_KEY_PROPERTY = KEY_PREFIX + ".not.keyproperty";
    private static final String KEY_ENABLE_CATEGORY_TREE = KEY_PREFIX + ".enable.category.tree";
    private static final String KEY_ENABLE_TAB = KEY_PREFIX + ".enable.tab";
    private static final String KEY_ENABLE_HOT_SALE = KEY_PREFIX + ".enable.hot.sale";

    /**
     * Shop category of this product. The category-tree row shows it, the dialog opens on it, and
     * each hot-sale model carries it.
     */
    int shopCategoryId;
    private String shopCategoryText;

    private boolean enableCategoryTree = true;
    private boolean enableTab = false;
    private boolean enableHotSale = true;

    /**
     * Set after the first hot-sale impression, so the list-view event is logged at most once.
     */
    private boolean hotSaleTracked = false;
    private SalePageHotList hotList;
    /**
     * Receives hot-sale impressions from the adapter callback and reports new ones to
     * onNewItemView.
     */
    private ItemViewTracker<RelatedSalePageModel> viewRecorder = new ItemViewTracker<>();

    /**
     * Holds at most one holder of the pinned type outside the default pool. Storing one replaces
     * any earlier holder, and fetching returns the stored holder without removing it. All other
     * view types use the normal pool.
     */
    static final class PinnedViewPool extends RecyclerView.RecycledViewPool {

        private int pinnedViewType;
        private RecyclerView.ViewHolder cachedViewHolder = null;

        PinnedViewPool(int pinnedViewType) {
            this.pinnedViewType = pinnedViewType;
        }

        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            // The pinned holder is returned only after one has been stored; before that, the
            // default pool decides.
            if (viewType == pinnedViewType && cachedViewHolder != null) {

                return cachedViewHolder;
            }

            return super.getRecycledView(viewType);
        }

        @Override
        public void putRecycledView(RecyclerView.ViewHolder scrap) {
            // A holder of the pinned type is kept in the field and never reaches the default pool.
            if (scrap.getItemViewType() == pinnedViewType) {
                cachedViewHolder = scrap;
                return;
            }

            super.putRecycledView(scrap);
        }
    }

    /**
     * Selects a tab from the first visible adapter position: up to secondTabStart means tab 0,
     * from thirdTabStart on means tab 2, and anything between means tab 1. It also shows
     * stickyView, the zoom button, only while the first tab is selected.
     */
    static final class TabSelectScrollListener extends RecyclerView.OnScrollListener {

        private int secondTabStart;
        private int thirdTabStart;
        private ProductTabLayout tabLayout;
        private View stickyView;
        private int stickyOffset;

        TabSelectScrollListener(int secondTabStart, int thirdTabStart, ProductTabLayout tabLayout, View stickyView, int stickyOffset) {
            this.secondTabStart = secondTabStart;
            this.thirdTabStart = thirdTabStart;
            this.tabLayout = tabLayout;
            this.stickyView = stickyView;
            this.stickyOffset = stickyOffset;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so the grid manager used by this
            // fragment passes this check.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View itemView = linearLayoutManager.findViewByPosition(position);

            // If the first visible item's bottom is at or above the sticky offset, it is covered
            // by the tab bar, so the next position is used. With an offset of 120px and a first
            // item ending at 100px, position 4 is treated as 5.
            if (itemView.getBottom() <= stickyOffset) {
                position++;
            }

            if (position <= secondTabStart) {
                tabLayout.selectFirstTab();
                stickyView.setVisibility(View.VISIBLE);
                return;
            }

            // thirdTabStart is NO_POSITION when hot sale is disabled, so in that case the third
            // tab is never selected by scrolling.
            if (thirdTabStart != RecyclerView.NO_POSITION && position >= thirdTabStart) {
                tabLayout.clearSelection();
                tabLayout.selectTab(2);
                stickyView.setVisibility(View.INVISIBLE);
                return;
            }

            tabLayout.clearSelection();
            tabLayout.selectTab(1);
            stickyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a tapped tab index to its target row: 0 goes to detail, 1 to info and any other index
     * to recommend. It logs the matching tab label and then scrolls there.
     */
    static final class TabClickListener implements ProductTabLayout.OnTabClickListener {

        private int detailPosition;
        private int infoPosition;
        private int recommendPosition;
        private RecyclerView recyclerView;
        private int stickyOffset;

        public TabClickListener(int detailPosition, int infoPosition, int recommendPosition, RecyclerView recyclerView, int stickyOffset) {
            this.detailPosition = detailPosition;
            this.infoPosition = infoPosition;
            this.recommendPosition = recommendPosition;
            this.recyclerView = recyclerView;
            this.stickyOffset = stickyOffset;
        }

        @Override
        public void onTabSelected(int position) {
            if (recyclerView == null || recyclerView.getContext() == null) {
                return;
            }

            Context context = recyclerView.getContext();
            int toPosition;
            if (position == 0) {
                toPosition = detailPosition;
                AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_category_product_page),
                        context.getString(R.string.ga_action_product_page_click_switch_tab),
                        context.getString(R.string.ga_label_product_page_tab_detail)
                );
            } else if (position == 1) {
                toPosition = infoPosition;
                AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_category_product_page),
                        context.getString(R.string.ga_action_product_page_click_switch_tab),
                        context.getString(R.string.ga_label_product_page_tab_info)
                );
            } else {
                toPosition = recommendPosition;
                AnalyticsTracker.logCategoryEvent(context.getString(R.string.ga_category_product_page),
                        context.getString(R.string.ga_action_product_page_click_switch_tab),
                        context.getString(R.string.ga_label_product_page_tab_recommend)
                );
            }
            // Stops any running fling first, so the new smooth scroll does not compete with it.
            recyclerView.stopScroll();
            View view = recyclerView.getLayoutManager().findViewByPosition(toPosition);
            // When the target is on screen, the list scrolls by the target's top minus the sticky
            // offset, so the target stops just below the tab bar. A top of 900px with a 120px
            // offset scrolls by 780px.
            if (view != null && view.isShown()) {
                int firstOffset = recyclerView.getLayoutManager().findViewByPosition(toPosition).getTop();
                recyclerView.smoothScrollBy(0, firstOffset - stickyOffset);
            } else {
                // Off-screen targets use smoothScrollToPosition, which ignores the sticky offset.
                // A missing section's -1 is clamped to 0 so the list goes to the top.
                if (toPosition <= 0) {
                    toPosition = 0;
                }

                recyclerView.smoothScrollToPosition(toPosition);
            }
        }
    }

    /**
     * Moves the tab bar down to the tab row's current top while that row is visible below the top
     * edge, and pins it at zero otherwise. If the tab row's top is at 300px the bar is translated
     * by 300px; once the row scrolls past the top or is off screen the bar stays at 0, so it looks
     * sticky.
     */
    static final class TabIndicatorScrollListener extends RecyclerView.OnScrollListener {

        private int tabPosition;
        private View indicatorView;

        TabIndicatorScrollListener(View indicatorView, int tabPosition) {
            this.indicatorView = indicatorView;
            this.tabPosition = tabPosition;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View infoTabView = recyclerView.getLayoutManager().findViewByPosition(tabPosition);

            if (infoTabView != null && infoTabView.getTop() > 0) {
                int infoTabPositionY = infoTabView.getTop();
                indicatorView.setTranslationY(infoTabPositionY);
            } else {
                indicatorView.setTranslationY(0);
            }
        }
    }

    /**
     * Null-safe check that the property list has at least one entry.
     */
    private static boolean hasNotKeyProperty(ArrayList<SalePageNotKeyProperty> notKeyPropertyList) {
        return (notKeyPropertyList != null && notKeyPropertyList.size() > 0);
    }
}
