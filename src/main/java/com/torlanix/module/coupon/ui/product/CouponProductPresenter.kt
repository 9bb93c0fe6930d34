/*
 * Loads one coupon's detail together with the member's status for that coupon, builds a Coupon
 * model from them, and then drives the attached view through the coupon, product and category
 * screens. fetchAllData starts the flow and passes its result to doAfterFetchCoupon. That method
 * stores the model, sets up the share and bottom buttons, may start collectCoupon, and loads
 * categories and products unless the coupon can only be used offline. Three error flags are shared
 * by the requests, and after each result determineIfShowApiError shows the API error while any
 * flag is set. Every subscription goes into compositeDisposableHelper, and every view call uses a
 * safe call, so results that arrive after dropView do nothing.
 */
package com.torlanix.module.coupon.ui.product

import androidx.annotation.VisibleForTesting
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.categorytree.v2.model.CategoryGroupItem
import com.torlanix.coupon.query.ECouponUtils
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException
import com.torlanix.module.coupon.service.CouponService as CouponManager
import com.torlanix.module.coupon.service.GetCouponDetailException
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date

class CouponProductPresenter(
    private val manager: CouponManager,
    private val compositeDisposableHelper: CompositeDisposableHelper,
    private val from: String? = null,
    private val couponId: Int,
    private val slaveId: Long
) : CouponProductContract.Presenter {

    /**
     * Null between dropView and the next takeView, so every view call below goes through a safe
     * call.
     */
    var view: CouponProductContract.View? = null
    /**
     * Set by fetchProductCategory and read together with the other two flags in isOneApiError.
     */
    @VisibleForTesting
    var isFetchProductCategoryError = false
    @VisibleForTesting
    var isFetchProductError = false
    @VisibleForTesting
    var isFetchCouponError = false

    /**
     * A PRE_LOAD placeholder until doAfterFetchCoupon replaces it. fetchProduct and
     * fetchProductCategory read it for the offline-only check, so a result that arrives before the
     * coupon loads is judged against this placeholder.
     */
    private var coupon: Coupon = Coupon.CouponBuilder()
        .setStatus(Coupon.CouponStatus.PRE_LOAD)
        .build()

    override fun takeView(view: CouponProductContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }

    /**
     * isNeedCollectCoupon is passed on to doAfterFetchCoupon, which collects only when the status
     * is not COLLECTED.
     */
    override fun fetchAllData(isNeedCollectCoupon: Boolean) {
        view?.showProgressBar()
        val dispose = callBothDetailAndStatus().subscribe(
            { couponData ->
                isFetchCouponError = false
                determineIfShowApiError()
                doAfterFetchCoupon(
                    couponData,
                    true,
                    isNeedCollectCoupon
                )
            },
            {
                // An EMPTY detail error counts as a success for the error banner, so its flag is
                // cleared. A MESSAGE error leaves the flag as it was and leaves the page, and any
                // other error sets the flag.
                if ((it is GetCouponDetailException) && (it.errorType === GetCouponDetailException.ErrorType.EMPTY)) {
                    isFetchCouponError = false
                    determineIfShowApiError()
                    view?.showCouponEmpty()
                } else if ((it is GetCouponDetailException) && (it.errorType === GetCouponDetailException.ErrorType.MESSAGE)) {
                    view?.showErrorMsgAndGotoHomePage(it.errorMessage)
                } else {
                    isFetchCouponError = true
                    determineIfShowApiError()
                }
            }
        )

        compositeDisposableHelper.add(dispose)
    }

    override fun fetchProduct(
        categoryId: Int,
        startIndex: Int,
        maxCount: Int,
        isLoadMore: Boolean
    ) {

        view?.showProgressBar()
        val dispose = manager.loadCouponProducts(
            couponId,
            categoryId,
            startIndex,
            maxCount
        ).subscribe(
            {
                // Each returned product is mapped one to one into a SalePage, always with false
                // and null as the fourth and fifth arguments.
                val productList = mutableListOf<SalePage>()
                for (product in it) {
                    productList.add(
                        SalePage(
                            product.salePageId,
                            product.title,
                            product.price,
                            false,
                            null,
                            product.picList,
                            product.picUrl,
                            product.suggestPrice,
                            product.isSoldOut
                        )
                    )
                }

                // 顯示商品的條件
                // 1. 產品列表 >0 或是載入更多
                // 2. 不是僅能線下使用
                if ((productList.isNotEmpty() || isLoadMore) && !isOnlyOfflineCanUse(coupon)) {
                    // When loading more, an empty page still goes to showProduct (for example zero
                    // items with isLoadMore true), so the items already shown are not replaced by
                    // the empty state.
                    view?.showProduct(productList, isLoadMore)
                } else {
                    view?.showProductEmpty(coupon)
                }
                isFetchProductError = false
                determineIfShowApiError()
                view?.hideProgressBar()
            },
            {
                isFetchProductError = true
                determineIfShowApiError()
                view?.hideProgressBar()
            }
        )

        compositeDisposableHelper.add(dispose)
    }

    override fun fetchProductCategory() {
        val dispose = manager.loadCategories(couponId).subscribe(
            { categoryList ->

                val list = mutableListOf<CategoryGroupItem>()
                for (category in categoryList) {
                    // A category with id 0 is also sent as the default tree, and it is still added
                    // to the list below.
                    if (category.categoryId == 0) {
                        view?.showDefaultCategoryTree(CategoryGroupItem(category))
                    }
                    list.add(CategoryGroupItem(category))
                }

                // An offline-only coupon hides the category tree even when the list is not empty.
                if (list.isNotEmpty() && !isOnlyOfflineCanUse(coupon)) {

                    view?.setCategoryTreeContent(list)
                } else {
                    view?.hideProductCategory()
                }

                isFetchProductCategoryError = false
                determineIfShowApiError()
            },
            {
                isFetchProductCategoryError = true
                determineIfShowApiError()
            }
        )
        compositeDisposableHelper.add(dispose)
    }

    override fun collectCoupon() {
        view?.showCollectCouponLoading()

        // Uses the collectable flag of the most recently loaded coupon model.
        val dispose = manager.collectCoupon(couponId, coupon.isCollectable)
            .flatMapSingle { collectSuccessMessage ->
                if ("" != collectSuccessMessage) {
                    view?.showCollectSuccessDialog(collectSuccessMessage)
                }

                // The coupon is reloaded after collecting so that the view shows the new member
                // status.
                callBothDetailAndStatus()
            }
            .subscribe(
                {
                    // Both flags are false: products are not reloaded, and collectCoupon is not
                    // started again from inside its own success path.
                    doAfterFetchCoupon(
                        it,
                        false,
                        false
                    )

                    view?.showCollectSuccess()
                    view?.hideCollectCouponLoading()
                    view?.hideProgressBar()
                },
                {
                    // Any other error only hides the loading indicators, and no error flag is
                    // changed.
                    if (it is CollectCouponException) {
                        view?.showCollectError(it)
                    }

                    view?.hideCollectCouponLoading()
                    view?.hideProgressBar()
                }
            )
        compositeDisposableHelper.add(dispose)
    }

    @VisibleForTesting
    fun determineIfShowApiError() {
        // For example, if products fail but the coupon loads, the banner stays until a later
        // product fetch succeeds.
        if (isOneApiError()) {
            view?.showApiError()
        } else {
            view?.hideApiError()
        }
    }

    private fun isOneApiError(): Boolean {
        return isFetchCouponError || isFetchProductCategoryError || isFetchProductError
    }

    private fun callBothDetailAndStatus(): Single<CouponData> {
        // zip emits only when both requests succeed. If either one fails, the combined Single
        // fails with that error, which the error handler in fetchAllData then classifies.
        return Single.zip(
            manager.loadCouponDetail(couponId, slaveId),
            manager.loadMemberCouponStatus(couponId, slaveId),
            BiFunction { t1: ECouponDetail, t2: ECouponMemberECouponStatusList ->
                CouponData(
                    t1,
                    t2
                )
            }
        )
    }

    /**
     * Holds the detail and status results together so they can travel through zip as one value.
     */
    internal inner class CouponData(var eCouponDetail: ECouponDetail, var eCouponMemberECouponStatusList: ECouponMemberECouponStatusList)

    private fun doAfterFetchCoupon(
        couponData: CouponData,
        isNeedRefreshProduct: Boolean,
        isNeedCollectCoupon: Boolean
    ) {
        /**
         * The current time is passed in when the model is built.
         */
        val coupon = manager.toCouponModel(
            couponData.eCouponDetail,
            couponData.eCouponMemberECouponStatusList,
            Date(),
            from
        )
        /**
         * Going to the gift detail does not stop the rest of this method from running.
         */
        if (ECouponUtils.isGiftType(coupon.discountTypeDef)) {
            view?.gotoGiftCouponDetail()
        }

        this.coupon = coupon
        view?.showCoupon(coupon)

        // 部分的 coupon type 以及狀態不顯示 分享中間選單
        if (shouldShowShareButton(coupon) && from != "arg_from_shopping_cart") {
            view?.showShareMenuBtn()
        }

        // 從購物車或者點數商城進來時不顯示下方按鈕
        if (shouldShowBottomBtn(from)) {
            view?.showBottomBtn(coupon)
        } else {
            view?.hideBottomBtn()
        }

        // 收集 coupon
        // status 決定要不要收集
        if (isNeedCollectCoupon && !isAlreadyCollect(coupon)) {
            collectCoupon()
        }

        // 僅能線下使用
        if (isOnlyOfflineCanUse(coupon)) {
            view?.showProductEmpty(coupon)
            view?.hideProductCategory()
            view?.hideProgressBar()
        } else if (isNeedRefreshProduct) {
            fetchProductCategory()
            fetchProduct()
        }
    }

    private fun isAlreadyCollect(coupon: Coupon): Boolean {
        return coupon.status == Coupon.CouponStatus.COLLECTED
    }

    @VisibleForTesting
    fun shouldShowBottomBtn(from: String?): Boolean {
        // A null from returns true, so the bottom button is shown.
        return from != "arg_from_shopping_cart" && from != "arg_from_point_exchange"
    }

    @VisibleForTesting
    fun shouldShowShareButton(coupon: Coupon): Boolean {
        return !coupon.isPointCoupon &&
            !coupon.isFirstDownloadable &&
            !coupon.isCodeRedeemable
    }

    private fun isOnlyOfflineCanUse(coupon: Coupon): Boolean {
        // Offline-only means unlimited and not preloaded. The product and category callbacks also
        // use this check.
        return coupon.isUnlimited && !coupon.isPreloaded
    }
}
