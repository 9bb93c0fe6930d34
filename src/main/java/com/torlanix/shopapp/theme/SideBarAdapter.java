package com.torlanix.shopapp.theme;

import com.torlanix.ac.item.GenericItem;
import com.torlanix.ac.item.InfoModuleItem;
import com.torlanix.ac.item.SalePageItem;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.data.bff.hotsale.HotSaleData;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1009;
import com.torlanix.shopapp.theme.component.ThemeComponent1010;
import com.torlanix.shopapp.theme.component.ThemeComponent1011;
import com.torlanix.shopapp.theme.component.ThemeComponent1012;
import com.torlanix.shopapp.theme.item.ItemFactory;
import com.torlanix.shopapp.theme.item.ThemeItem;
import com.torlanix.shopapp.theme.item.ThemeItem1009;
import com.torlanix.shopapp.theme.item.ThemeItem1010;
import com.torlanix.shopapp.theme.item.ThemeItem1011;
import com.torlanix.shopapp.theme.item.ThemeItem1012;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Model of the shop home: the loaded data and the theme items built from it, in the order of the
 * theme's components.
 */
final class SideBarAdapter {

    final ArrayList<ThemeItem> items = new ArrayList<>();

    final List<InfoModuleItemOfficial> infoModuleItems;
    final List<HotSaleData> hotSaleRankings;
    final RecommendSalePageListReturnCode recommendSalePages;
    final HashMap<String, ArrayList<LayoutTemplateData>> templateMap;
    final ArrayList<ECoupon> eCoupons;
    final ArrayList<Promotion> promotions;

    /**
     * The recommend component, kept so that pages loaded later get their own copy of it.
     */
    ShopHomeTemplateComponent recommendSalePageComponent;

    /**
     * Running index of the recommended sale pages over all loaded pages.
     */
    int recommendSalePageIndex;

    SideBarAdapter(List<InfoModuleItemOfficial> infoModuleItems, List<HotSaleData> hotSaleRankings,
            RecommendSalePageListReturnCode recommendSalePages,
            HashMap<String, ArrayList<LayoutTemplateData>> templateMap, ArrayList<ECoupon> eCoupons,
            ArrayList<Promotion> promotions) {
        this.infoModuleItems = infoModuleItems;
        this.hotSaleRankings = hotSaleRankings;
        this.recommendSalePages = recommendSalePages;
        this.templateMap = templateMap;
        this.eCoupons = eCoupons;
        this.promotions = promotions;
    }

    /**
     * One article row per info module, then a row leading to the whole list.
     */
    void addInfoModuleItems(ShopHomeTemplateComponent component, List<InfoModuleItemOfficial> modules) {
        if (modules == null || modules.isEmpty()) {
            onComponentSkipped(component.ComponentName);
            return;
        }
        for (InfoModuleItemOfficial module : modules) {
            items.add(new ThemeItem1009(new InfoModuleItem<>(module, ""), new ThemeComponent1009(component)));
        }
        items.add(new ThemeItem1012(null, new ThemeComponent1012(component)));
    }

    void addHotSaleRankItems(ShopHomeTemplateComponent component, List<HotSaleData> rankings) {
        if (rankings == null || rankings.isEmpty()) {
            onComponentSkipped(component.ComponentName);
            return;
        }
        for (int i = 0; i < rankings.size(); i++) {
            items.add(new ThemeItem1010(new GenericItem<>(rankings.get(i), 1010), new ThemeComponent1010(component), i));
        }
    }

    /**
     * The component is kept even when this page is empty, so later pages can still be added.
     */
    void addRecommendSalePages(ShopHomeTemplateComponent component, RecommendSalePageListReturnCode salePages) {
        recommendSalePageComponent = component;
        if (salePages == null || salePages.Data == null || salePages.Data.isEmpty()) {
            onComponentSkipped(component.ComponentName);
            return;
        }
        for (SalePageShort salePage : salePages.Data) {
            items.add(new ThemeItem1011(new SalePageItem<>(salePage, ""), new ThemeComponent1011(component),
                    recommendSalePageIndex++));
        }
    }

    /**
     * One item per template datum of the component's layout template, built by the factory's
     * overload that serves its type.
     */
    void addTemplateItems(ItemFactory factory, ShopHomeTemplateComponent component,
            HashMap<String, ArrayList<LayoutTemplateData>> templateMap) {
        ArrayList<LayoutTemplateData> dataList = getTemplateDataList(component, templateMap);
        if (dataList == null || dataList.isEmpty()) {
            onComponentSkipped(component.ComponentName);
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ThemeItem item = factory.createItem(component, dataList.get(i));
            if (item == null) {
                item = factory.createItem(component, dataList.get(i), i);
            }
            if (item != null) {
                items.add(item);
            }
        }
    }

    /**
     * The template data of a component, looked up by its AdCode; null when the layout templates
     * hold no such code.
     */
    static ArrayList<LayoutTemplateData> getTemplateDataList(ShopHomeTemplateComponent component,
            HashMap<String, ArrayList<LayoutTemplateData>> templateMap) {
        if (component.AdCode == null || templateMap == null) {
            return null;
        }
        return templateMap.get(component.AdCode);
    }

    static void onComponentSkipped(String componentName) {
        ActionLogger.getInstance().log("Shop home component without data: " + componentName);
    }
}
