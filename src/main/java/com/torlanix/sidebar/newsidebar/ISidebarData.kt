package com.torlanix.sidebar.newsidebar

import com.torlanix.data.model.activity.ActivityListData
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.promotion.Promotion

/**
 * The parts of the side drawer's data; each is null while it has not been loaded.
 */
interface ISidebarData {
    var cmsSidebarInfoAttributes: CmsSidebarInfo.Attributes?
    var eCouponDetailList: ArrayList<ECouponDetail>?
    var activityListDatas: ArrayList<ActivityListData>?
    var promotionList: ArrayList<Promotion>?
    var shopCategoryList: ArrayList<Category>?
    var couponList: PhpCouponList?
}
