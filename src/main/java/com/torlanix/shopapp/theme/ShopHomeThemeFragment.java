/*
 * Loads a shop's home page as one chained reactive request and turns the results into theme items
 * that subclasses display through showComponents and updateView. The chain fetches layout
 * templates, then the info-module entries they point to, then a weekly hot-sale ranking, then the
 * first page of recommended sale pages, builds the item list from the cached home template and
 * shows it, and finally fetches discount events and rebuilds the list with coupons and promotions.
 * Each step's result is kept in a field so later steps and the final rebuild can read it.
 * startIndex and categoryIds are shared with loadMore, which pages recommended sale pages 50 at a
 * time.
 */
package com.torlanix.shopapp.theme;

import com.apollographql.apollo.api.Response;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ListUtils;
import com.torlanix.base.utils.HomeTemplateHolder;
import com.torlanix.base.views.custom.LoadMoreListener;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.coupon.query.ProductApplicableActivityBuilder;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.bff.hotsale.HotSaleData;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopapp.home.DiscountEventListReturnCode;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.graphql.api.HotSaleRankingListQuery;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.theme.component.ThemeComponent1001;
import com.torlanix.shopapp.theme.component.ThemeComponent1002;
import com.torlanix.shopapp.theme.component.ThemeComponent1011;
import com.torlanix.shopapp.theme.item.ItemFactory;
import com.torlanix.shopapp.theme.item.ThemeItem;
import com.torlanix.shopapp.theme.item.ThemeItem1001;
import com.torlanix.shopapp.theme.item.ThemeItem1002;
import com.torlanix.shopapp.theme.item.ThemeItem1011;
import com.torlanix.ac.item.CouponPromotionItem;
import com.torlanix.ac.item.LayoutListItem;
import com.torlanix.ac.item.SalePageItem;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Subclasses supply the view hooks; this class owns the data loading, paging offset and item
 * building.
 */
public abstract class ShopHomeThemeFragment extends BaseFragment implements LoadMoreListener {
    /**
     * Offset of the next recommended-sale-page request; it grows by 50 after each non-empty page,
     * so after the first load and two successful loadMore calls it is 150.
     */
    protected int startIndex;
    /**
     * One entry per data item of the "MobileHome_SpRcmdCatOfficial" template, 0 where the target
     * id is empty; cleared and rebuilt on every loadHomeData and sent as the category filter of
     * every recommended request.
     */
    protected List<Integer> categoryIds = new ArrayList<>();
    /**
     * Replaced by a new instance twice per load; loadMore appends into whichever instance is
     * current.
     */
    private SideBarAdapter homeModel;
    private ArrayList<LayoutTemplateCodeAndData> layoutTemplates;
    private List<HotSaleData> hotSaleRankings;
    private List<InfoModuleItemOfficial> infoModuleItems;
    private RecommendSalePageListReturnCode recommendSalePages;
    /**
     * Start empty so the first build, made before discount events arrive, has no coupons or
     * promotions.
     */
    private ArrayList<ECoupon> eCoupons = new ArrayList<>();
    private ArrayList<Promotion> promotions = new ArrayList<>();

    protected abstract void updateView();

    protected abstract void showComponents(ArrayList<ThemeItem> themeItems);

    protected abstract void resetView();

    protected abstract void prepareForRefresh();

    /**
     * Each flatMap stores its result in a field before starting the next request, so the order
     * matters: buildRecommendValue reads categoryIds, which is filled in the first step.
     */
    protected final void loadHomeData() {
        addDisposable(TorlaNixApiClient.getLayoutTemplateList(AppConfig.INSTANCE.getShopId())
                .flatMap(layoutTemplateList -> {
                    layoutTemplates = layoutTemplateList;

                    if (null != layoutTemplates) {
                        // The pattern has no regex metacharacters, so matches here behaves as an
                        // exact comparison of the code.
                        LayoutTemplateCodeAndData categoryDatum = ListUtils.findFirst(layoutTemplates, o -> o.Code.matches("MobileHome_SpRcmdCatOfficial"));


                        categoryIds.clear();
                        if (categoryDatum != null && categoryDatum.Data != null) {
                            for (LayoutTemplateData templateData : categoryDatum.Data) {
                                // A non-numeric target id makes Integer.valueOf throw; the
                                // onErrorResumeNext below then turns that into an empty
                                // info-module list.
                                if (!templateData.getTargetInfo().getTargetId().isEmpty()) {
                                    categoryIds.add(Integer.valueOf(templateData.getTargetInfo().getTargetId()));
                                } else {
                                    // An empty target id still adds an entry, so the list has one
                                    // element per data item.
                                    categoryIds.add(0);
                                }
                            }
                        }

                        LayoutTemplateCodeAndData infoModuleDatum = ListUtils.findFirst(layoutTemplates, o -> o.Code.matches("MobileHome_SpBlogOfficial"));

                        // A request is sent only when the blog template exists with data;
                        // otherwise an empty list is emitted so the chain keeps going.
                        if (infoModuleDatum != null && infoModuleDatum.Data != null && !infoModuleDatum.Data.isEmpty()) {
                            InfoModuleOfficialValues value = new InfoModuleOfficialValues();
                            value.shopId = AppConfig.INSTANCE.getShopId();

                            // Each client copies target id, target type and order from the data
                            // item at the same index.
                            InfoModuleClientOfficial[] array = new InfoModuleClientOfficial[infoModuleDatum.Data.size()];

                            for (int i = 0; i < array.length; i++) {
                                LayoutTemplateData data = infoModuleDatum.Data.get(i);

                                InfoModuleClientOfficial client = new InfoModuleClientOfficial();
                                client.InfoModuleId = data.getTargetInfo().getTargetId();
                                client.InfoModuleType = data.getTargetInfo().getTargetType();
                                client.Order = data.getOrder();

                                array[i] = client;
                            }

                            value.infoModuleClients.addAll(Arrays.asList(array));
                            return TorlaNixApiClient.getInfoModuleOfficialList(value);
                        } else {
                            return Flowable.just(new ArrayList<>());
                        }
                    }

                    // Emitting an empty list rather than completing empty keeps the later flatMap
                    // steps running when no templates came back.
                    return Flowable.just(new ArrayList<>());
                })
                .onErrorResumeNext((Throwable throwable) -> Flowable.just(new ArrayList<>()))
                .flatMap(o -> {
                    infoModuleItems = o;
                    // Asks for at most 4 weekly ranking entries.
                    return TorlaNixApiClient.query(HotSaleRankingListQuery.builder().shopId(AppConfig.INSTANCE.getShopId()).maxCount(4).period("weekly").build())
                            .onErrorResumeNext((Throwable throwable) -> {
                                // On failure a Response holding an empty ranking list is built, so
                                // the next flatMap still runs and the recommendation request is
                                // still sent.
                                HotSaleRankingListQuery hotSaleRankingListQuery = HotSaleRankingListQuery.builder().build();
                                HotSaleRankingListQuery.Data data = new HotSaleRankingListQuery.Data(new ArrayList<>());
                                Response.Builder<HotSaleRankingListQuery.Data> builder = Response.builder(hotSaleRankingListQuery);
                                builder.data(data);
                                return Flowable.just(builder.build());
                            })
                            .flatMap((Function<Response<HotSaleRankingListQuery.Data>, Publisher<?>>) response -> {
                                // A null data or ranking list leaves hotSaleRankings at its
                                // previous value, since the field is not cleared between loads.
                                if (null != response.data()) {
                                    if (response.data().hotSaleRankingList() != null) {
                                        List<HotSaleRankingListQuery.HotSaleRankingList> rankingLists = response.data().hotSaleRankingList();
                                        hotSaleRankings = HotSaleData.getHotSaleDataList(rankingLists);
                                    }
                                }

                                // Uses the current startIndex, which is 0 on the first load and
                                // after a refresh.
                                return TorlaNixApiClient.getRecommendSalePageList(buildRecommendValue());
                            });
                })
                .flatMap((Function<Object, Publisher<?>>) recommendSalePageListReturnCode -> {
                    // The cast is needed because the previous step is typed as Publisher of
                    // unknown type.
                    recommendSalePages = (RecommendSalePageListReturnCode) recommendSalePageListReturnCode;
                    ShopHomeTemplate shopHomeTemplate = HomeTemplateHolder.getInstance().template;
                    // First build: the coupon and promotion lists are whatever the fields hold
                    // now, empty on the first load and the previous values on a refresh.
                    homeModel = new SideBarAdapter(infoModuleItems, hotSaleRankings, recommendSalePages, buildTemplateMap(), eCoupons, promotions);


                    if (shopHomeTemplate != null) {
                        // Components are handled in ComponentList order, so the items appear in
                        // that order.
                        for (ShopHomeTemplateComponent shopHomTemplateComponent : shopHomeTemplate.ComponentList) {
                            addShopHomeTemplateComponent(shopHomTemplateComponent);
                        }
                    }

                    // Shown before the discount request so the page appears without waiting for
                    // it.
                    showComponents(homeModel.items);

                    if (recommendSalePages != null) {
                        if (recommendSalePages.Data != null && !recommendSalePages.Data.isEmpty()) {
                            // Only a non-empty first page advances the offset, so the first
                            // loadMore asks from 50; an empty page keeps it at 0.
                            startIndex += 50;
                        }
                    }

                    int shopId = AppConfig.INSTANCE.getShopId();
                    String shoplineId = AppConfig.getShoplineId();
                    // This is the last request in the chain; its response is the only value the
                    // subscriber receives.
                    return TorlaNixApiClient.getDiscountEventList(shopId, shoplineId, "AndroidApp");

                })
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // A return code equal to API0001, ignoring case, replaces the coupon and
                        // promotion lists; any other code keeps the previous ones.
                        DiscountEventListReturnCode e = (DiscountEventListReturnCode) o;
                        if (ApiReturnCode.API0001.toString().equalsIgnoreCase(e.getReturnCode())) {
                            eCoupons = e.getData().getECouponList();
                            promotions = e.getData().getPromotionList();
                        }
                        ShopHomeTemplate shopHomeTemplate = HomeTemplateHolder.getInstance().template;
                        // The whole model is rebuilt rather than patched so the PromotionFlipper
                        // component sees the new coupons; the other items come from the same
                        // cached fields as before.
                        homeModel = new SideBarAdapter(infoModuleItems, hotSaleRankings, recommendSalePages, buildTemplateMap(), eCoupons, promotions);

                        if (shopHomeTemplate != null) {

                            for (ShopHomeTemplateComponent shopHomeTemplateComponent : shopHomeTemplate.ComponentList) {
                                addShopHomeTemplateComponent(shopHomeTemplateComponent);
                            }
                        }

                        showComponents(homeModel.items);
                    }
                }));
    }

    // Adds the items of one template component to the home model; components without data are skipped.
    private void addShopHomeTemplateComponent(ShopHomeTemplateComponent component) {
        // Dispatches on the component name: fixed names use equals, the others use matches, where
        // \w stands for exactly one word character, so "SpTheme2Ad" takes the 1003 factory but
        // "SpTheme12Ad" falls through to the skip branch.
        SideBarAdapter model = homeModel;
        String componentName = component.ComponentName;
        if (componentName.equals("PromotionFlipper")) {
            ArrayList<ECoupon> applicableCoupons = new ArrayList<>();
            ArrayList<Promotion> applicablePromotions = new ArrayList<>();
            new ProductApplicableActivityBuilder();
            // Given two empty lists to fill from the model's coupons and promotions; the flipper
            // item is added only when the call returns true.
            if (ProductApplicableActivityBuilder.collectActivePromotions(applicableCoupons, applicablePromotions, model.eCoupons, model.promotions)) {
                ThemeComponent1002 flipperComponent = new ThemeComponent1002(component);
                CouponPromotionItem couponPromotionItem = new CouponPromotionItem(applicableCoupons, applicablePromotions);
                model.items.add(new ThemeItem1002(couponPromotionItem, flipperComponent));
            } else {
                SideBarAdapter.onComponentSkipped(component.ComponentName);
            }
        } else if (componentName.equals("SpBlog")) {
            model.addInfoModuleItems(component, model.infoModuleItems);
        } else if (componentName.equals("HotSaleRank")) {
            model.addHotSaleRankItems(component, model.hotSaleRankings);
        } else if (componentName.equals("SpRcmdCatOfficial")) {
            model.addRecommendSalePages(component, model.recommendSalePages);
        } else if (componentName.equals("SpCarousel")) {
            // Carousel data is looked up in the template map; a null or empty result skips the
            // component.
            ArrayList carouselData = SideBarAdapter.getTemplateDataList(component, model.templateMap);
            if (carouselData != null && !carouselData.isEmpty()) {
                ThemeComponent1001 carouselComponent = new ThemeComponent1001(component);
                LayoutListItem layoutListItem = new LayoutListItem<>(AppConfig.INSTANCE.getShopId(), "", carouselData);
                model.items.add(new ThemeItem1001(layoutListItem, carouselComponent));
            } else {
                SideBarAdapter.onComponentSkipped(component.ComponentName);
            }
        } else if (componentName.matches("SpTheme\\wAd")) {
            model.addTemplateItems(new ItemFactory.ItemFactory1003(), component, model.templateMap);
        } else if (componentName.matches("SpTheme\\wPd")) {
            model.addTemplateItems(new ItemFactory.ItemFactory1006(), component, model.templateMap);
        } else if (componentName.matches("SpHotSpot\\wAd")) {
            model.addTemplateItems(new ItemFactory.ItemFactory1004(), component, model.templateMap);
        } else if (componentName.matches("SpHotSpot\\wText")) {
            model.addTemplateItems(new ItemFactory.ItemFactory1005(), component, model.templateMap);
        } else if (componentName.equals("SpBanner")) {
            model.addTemplateItems(new ItemFactory.ItemFactory1007(), component, model.templateMap);
        } else if (componentName.equals("SpImage")) {
            model.addTemplateItems(new ItemFactory.ItemFactory1008(), component, model.templateMap);
        } else {
            SideBarAdapter.onComponentSkipped(component.ComponentName);
        }
    }

    @Override
    public void onDestroyView() {
        // reset start index of recommand sale pages
        startIndex = 0;

        super.onDestroyView();
    }

    /**
     * Maps each template Code to its Data list; a repeated code keeps the later entry, and a null
     * template list gives an empty map.
     */
    private HashMap<String, ArrayList<LayoutTemplateData>> buildTemplateMap() {
        HashMap<String, ArrayList<LayoutTemplateData>> templateMap = new HashMap<>();
        if (null == layoutTemplates) {
            return templateMap;
        }
        for (LayoutTemplateCodeAndData templateCode : layoutTemplates) {
            templateMap.put(templateCode.Code, templateCode.Data);
        }

        return templateMap;
    }

    @Override
    public void onRefresh() {
        // The view is reset and the offset set to 0 before loadHomeData, so the new first page is
        // requested from 0.
        resetView();

        startIndex = 0;

        prepareForRefresh();

        loadHomeData();
    }

    @Override
    public final void loadMore() {
        // Requests the next page using the current startIndex and categoryIds.
        addDisposable(TorlaNixApiClient.getRecommendSalePageList(buildRecommendValue())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        RecommendSalePageListReturnCode recommendSalePageListReturnCodeStatus = (RecommendSalePageListReturnCode) o;

                        // A null or empty page returns without advancing the offset, so the next
                        // loadMore asks for the same offset again.
                        if (recommendSalePageListReturnCodeStatus == null || recommendSalePageListReturnCodeStatus.Data == null || recommendSalePageListReturnCodeStatus.Data.isEmpty()) {
                            return;
                        }

                        addLoadMoreRecommendSalePage(recommendSalePageListReturnCodeStatus);
                        updateView();

                        // Advanced only after the items are added and the view is updated, for
                        // example from 50 to 100.
                        startIndex += 50;
                    }
                }));
    }

    /**
     * Each sale page becomes its own item sharing recommendSalePageComponent, with
     * recommendSalePageIndex post-incremented per item, so three pages take three consecutive
     * indexes; without that component nothing is added.
     */
    private void addLoadMoreRecommendSalePage(RecommendSalePageListReturnCode recommendSalePageListReturnCode) {
        SideBarAdapter model = homeModel;
        if (model.recommendSalePageComponent != null && recommendSalePageListReturnCode != null && recommendSalePageListReturnCode.Data != null && !recommendSalePageListReturnCode.Data.isEmpty()) {
            for (SalePageShort salePage : recommendSalePageListReturnCode.Data) {
                ThemeComponent1011 salePageComponent = new ThemeComponent1011(model.recommendSalePageComponent);
                SalePageItem salePageItem = new SalePageItem<>(salePage, "");
                model.items.add(new ThemeItem1011(salePageItem, salePageComponent, model.recommendSalePageIndex++));
            }
        } else if (model.recommendSalePageComponent != null) {
            SideBarAdapter.onComponentSkipped(model.recommendSalePageComponent.ComponentName);
        }
    }

    /**
     * The page size of 50 matches the step added to startIndex; cidList is assigned the same list
     * object as categoryIds, not a copy.
     */
    private RecommendSalePageListValue buildRecommendValue() {
        RecommendSalePageListValue recommendSalePageListValue = new RecommendSalePageListValue();
        recommendSalePageListValue.shopId = AppConfig.INSTANCE.getShopId();
        recommendSalePageListValue.orderby = "Newest";
        recommendSalePageListValue.startIndex = startIndex;
        recommendSalePageListValue.maxCount = 50;
        recommendSalePageListValue.cidList = categoryIds;

        return recommendSalePageListValue;
    }
}
