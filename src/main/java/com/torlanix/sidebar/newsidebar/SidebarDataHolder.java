/*
 * Carries the side drawer's parts from the loading answers to SidebarRepo.onMapped, which hands
 * each non-null part to the presenter once. Each field stays null until its setter fills it, and a
 * null field means that part has not come yet. Getters return the stored lists themselves, so a
 * change made through them shows in the holder too.
 */
package com.torlanix.sidebar.newsidebar;

import com.torlanix.data.model.activity.ActivityListData;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * The side drawer's data as loaded so far: each part is kept from the answer that brought it, so
 * a later partial answer adds to it.
 */
public class SidebarDataHolder {
    /**
     * The CMS switches; onMapped compares this with null to decide whether the custom sidebars can
     * be announced after the categories.
     */
    private CmsSidebarInfo.Attributes cmsSidebarInfoAttributes;
    private ArrayList<ECouponDetail> eCouponDetailList;
    private ArrayList<ActivityListData> activityListDatas;
    private ArrayList<Promotion> promotionList;
    /**
     * The categories; in a single onMapped call they are handed on after the promotions and the
     * CMS part, so badges and switches are in place first.
     */
    private ArrayList<Category> shopCategoryList;
    /**
     * Unlike the other parts this is one PhpCouponList object, not an ArrayList.
     */
    private PhpCouponList couponList;

    public CmsSidebarInfo.Attributes getCmsSidebarInfoAttributes() {
        return cmsSidebarInfoAttributes;
    }

    public void setCmsSidebarInfoAttributes(CmsSidebarInfo.Attributes cmsSidebarInfoAttributes) {
        this.cmsSidebarInfoAttributes = cmsSidebarInfoAttributes;
    }

    public ArrayList<ECouponDetail> getECouponDetailList() {
        return eCouponDetailList;
    }

    public void setECouponDetailList(ArrayList<ECouponDetail> eCouponDetailList) {
        this.eCouponDetailList = eCouponDetailList;
    }

    public ArrayList<ActivityListData> getActivityListDatas() {
        return activityListDatas;
    }

    public void setActivityListDatas(ArrayList<ActivityListData> activityListDatas) {
        this.activityListDatas = activityListDatas;
    }

    public ArrayList<Promotion> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(ArrayList<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public ArrayList<Category> getShopCategoryList() {
        return shopCategoryList;
    }

    public void setShopCategoryList(ArrayList<Category> shopCategoryList) {
        this.shopCategoryList = shopCategoryList;
    }

    public PhpCouponList getCouponList() {
        return couponList;
    }

    public void setCouponList(PhpCouponList couponList) {
        this.couponList = couponList;
    }
}
