/*
 * Declares the conversion step from the GraphQL sidebar query to app models: one method per
 * optional section, each taking a nullable source and returning a nullable result. Converted
 * values are read back through the ISidebarData part of this interface.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.data.model.activity.ActivityListData
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.promotion.Promotion
import com.torlanix.graphql.api.Android_getSidebarQuery

/**
 * A null return is treated as no data, so SidebarDataSourceHelper keeps the holder's earlier value
 * for that section.
 */
interface ISidebarDataTransformer:ISidebarData {

    fun transShopCategoryList(shopCategoryListSource:Android_getSidebarQuery.ShopCategoryList?) : ArrayList<Category>?

    fun transShopIntroductionSource(shopIntroductionSource: Android_getSidebarQuery.ShopIntroduction?) : ArrayList<Promotion>?

    fun transActivityListSource(activityListSource: List<Android_getSidebarQuery.ActivityList>?) : ArrayList<ActivityListData>?

    fun transEcouponListSource(eCouponListSource: List<Android_getSidebarQuery.ShopECouponList>?): ArrayList<ECouponDetail>?


    fun transCouponList(couponListSource: Android_getSidebarQuery.CouponList?) : PhpCouponList?


    fun transCmsSidebarInfoSource(cmsSidebarInfoSource: Android_getSidebarQuery.CmsSidebarInfo?) : CmsSidebarInfo.Attributes?


}
