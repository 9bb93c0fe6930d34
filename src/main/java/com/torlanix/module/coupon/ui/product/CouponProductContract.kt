package com.torlanix.module.coupon.ui.product

import com.torlanix.categorytree.v2.model.CategoryNode
import com.torlanix.data.shopcategory.SalePage2
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException

/**
 * A coupon with the products it applies to: the presenter loads the coupon, its product
 * categories and a page of products at a time, and collects the coupon; the view shows them.
 */
interface CouponProductContract {

    /** What the bottom button does for the coupon's status. */
    enum class Action {
        COLLECT,
        NON_COLLECT,
        NO_SHOW
    }

    interface View {
        fun showCoupon(coupon: Coupon)
        fun showCouponEmpty()
        fun gotoGiftCouponDetail()
        fun showShareMenuBtn()
        fun showBottomBtn(coupon: Coupon)
        fun hideBottomBtn()
        fun showDefaultCategoryTree(category: CategoryNode)
        fun setCategoryTreeContent(categoryList: List<CategoryNode>)
        fun hideProductCategory()
        fun showProduct(productList: List<SalePage2>, isLoadMore: Boolean)
        fun showProductEmpty(coupon: Coupon?)
        fun showProgressBar()
        fun hideProgressBar()
        fun showApiError()
        fun hideApiError()
        fun showCollectCouponLoading()
        fun hideCollectCouponLoading()
        fun showCollectSuccessDialog(msg: String)
        fun showCollectSuccess()
        fun showCollectError(collectCouponException: CollectCouponException)
        fun showErrorMsgAndGotoHomePage(msg: String)
    }

    interface Presenter {
        fun takeView(view: View)
        fun dropView()
        fun fetchAllData(isNeedCollectCoupon: Boolean)

        /** Category 0 is every product of the coupon; a page holds PAGE_SIZE products. */
        fun fetchProduct(categoryId: Int = 0, startIndex: Int = 0, maxCount: Int = PAGE_SIZE, isLoadMore: Boolean = false)
        fun fetchProductCategory()
        fun collectCoupon()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
