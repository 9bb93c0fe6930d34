/*
 * Drives a promotion detail screen: it turns a promotion detail response into header content,
 * group tabs or a single default list, and per-group sale page lists, and it keeps each listed
 * sale page's in-basket flag in step with the basket. DetailToSalePageFlow checks the detail and
 * its dates, fills promoteData and promoteGroupList, sets selectedGroupTagId to the first group,
 * renders the header and requests the sale page map. SalePageSubscriber then fills
 * promoteAdapterListManager for each group tag and calls getShoppingCartSalePageList. Later pages
 * for the selected group arrive through SalePageListCallback and AppendSalePageListCallback, and
 * basket changes go through AddProductAction and BasketMoveSubscriber. The nested classes all
 * reach back into the presenter and its view, so selectedGroupTagId must name the group on screen
 * when they run.
 */
package com.torlanix.module.promotion.ui.v3

import com.torlanix.R

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.torlanix.AppInitializer
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.CmsConfig
import com.torlanix.base.retrofit.ApiSubscriber2
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.retrofit.NySubscriber
import com.torlanix.base.utils.CurrencyUtils
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.categorytree.v2.model.CategoryGroupItem
import com.torlanix.categorytree.v2.model.CategoryNode as IWrapper
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.category.ICategory
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import com.torlanix.data.model.promotion.v3.PromotionEngineIsMatchedUserScopesReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineMatchedCartSalePageListReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList
import com.torlanix.data.model.promotion.v3.PromotionEngineTypeEnum
import com.torlanix.data.model.salepage.SellingQty
import com.torlanix.data.model.salepagev2info.SalePageV2Info
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.helper.UiUtils
import com.torlanix.module.promotion.ui.v2.PromotionTargetType
import com.torlanix.module.promotion.ui.v2.category.CategoryPickerDialog as PromoteCategoryTreeAdapter
import com.torlanix.module.promotion.ui.v3.salePageList.PromoteAdapterListManager
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionCurrencyPriceDisclaimerWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageHeadWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable
import io.reactivex.functions.Function

class PromoteDetailPresenter(
    private val view: PromoteDetailFragment,
    val mPromotionId: Int,
    val mIsOpenFromShoppingCart: Boolean,
    private val repo: PromoteDetailRepo = PromoteDetailRepo()
) {

    /**
     * Becomes true only in SalePageSubscriber.onComplete, once the first sale page map stream
     * finishes.
     */
    var isInitialized: Boolean = false
        private set

    /**
     * Set by DetailToSalePageFlow only for a promotion that is running; renderDetailView reads it,
     * so it must be set before that call.
     */
    var promoteData: PromotionEngineDetailData? = null

    /**
     * True when the promotion has member tiers and the screen was not opened from the cart; when
     * the tier list is null the flag keeps its previous value.
     */
    var isMemberActivity = false
    /**
     * Read by isShowRanking; reading it before DetailToSalePageFlow assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPromotionTargetType: PromotionTargetType
    /**
     * Holds the category whose id is 0 once the category tree is built; stays null when no such
     * category exists.
     */
    var mSelectedCategoryWrapper: IWrapper? = null

    private val mCompositeDisposableHelper = CompositeDisposableHelper()
    val promoteAdapterListManager: PromoteAdapterListManager = PromoteAdapterListManager()
    /**
     * Rebuilt on each detail load; its first entry's tagId becomes selectedGroupTagId, and its
     * tags are the keys used in promoteAdapterListManager.
     */
    val promoteGroupList: MutableList<PromotionEngineGroup> = ArrayList()
    /**
     * Key of the group that the callbacks below append to and that basket additions are tagged
     * with; the single default group uses an empty tag.
     */
    var selectedGroupTagId: String = ""

    /**
     * Each header part is hidden when its source value is null or empty, so a null promoteData
     * hides the image, label and rule and leaves an empty title. The date line shows the
     * regular-date text instead of a range when isRegular is true.
     */
    fun renderDetailView() {
        val promotionImageUrl = promoteData?.promotionImageUrl
        if (promotionImageUrl.isNullOrEmpty()) {
            view.hideImage()
        } else {
            view.hasImage = true
            view.headView.setImage(promotionImageUrl)
        }
        val promotionTopLabel = promoteData?.promotionTopLabel
        if (promotionTopLabel.isNullOrEmpty()) {
            view.hideMemberLevelText()
        } else {
            view.headView.setMemberLevelText(promotionTopLabel)
        }

        view.headView.setTitle(promoteData?.name ?: "")
        if (promoteData?.isRegular == true) {
            view.showRegularDate()
        } else {
            view.setDate(promoteData)
        }

        val rule = promoteData?.rule
        if (rule.isNullOrEmpty()) {
            view.hideRule()
        } else {
            view.headView.setRule(rule)
        }

        view.setValidPeriod(promoteData)
    }

    /**
     * Handles sale page info fetched for the item at position. On success a multi-SKU product
     * opens the SKU dialog, while a single-SKU product goes straight into the basket with quantity
     * 1 and the list scrolls to it. Any other return code shows a toast. Loading is hidden first
     * in every case.
     */
    class AddProductAction(
        private val promotionWrapper: PromotionSalePageWrapper,
        private val presenter: PromoteDetailPresenter,
        private val position: Int
    ) : (SalePageWrapper) -> Unit {
        override fun invoke(salePageWrapper: SalePageWrapper) {
            presenter.view.hideLoading()
            if (ApiReturnCode.API0001.name == salePageWrapper.salePageV2InfoReturnCode) {
                if (salePageWrapper.hasSKU()) {
                    // 如果是多 sku 的商品 open sku 規格的選擇頁面
                    presenter.view.showSkuDialog(position, salePageWrapper)
                } else {
                    // 單一 sku 的商品，則直接加入購物車
                    promotionWrapper.isInBasket = true

                    // With a single SKU, the first entry supplies both the id and the price sent
                    // to the basket.
                    val skuId = salePageWrapper.skuPropertySetList[0].SaleProductSKUId
                    presenter.view.basketLayout.addItemToBasket(
                        promotionWrapper,
                        skuId,
                        1,
                        "",
                        salePageWrapper.skuPropertySetList[0].Price,
                        false,
                        salePageWrapper.title,
                        presenter.selectedGroupTagId,
                        presenter.view.OverBuyMaxCountListener()
                    )
                    presenter.view.scrollToSalePage(position, presenter.selectedGroupTagId)
                }
            } else {
                UiUtils.showLongToast(
                    presenter.view.context,
                    presenter.view.context?.getString(R.string.salepage_error_message)
                )
            }
        }
    }

    /**
     * Refreshes which listed sale pages are in the shopping cart. Every wrapper's isInBasket is
     * cleared first, because updateSalePageIsBuyState only ever sets the flag to true. The matched
     * cart list is fetched, then selling quantities for its SKU ids, and each matched page's
     * maxQty is filled from that second call.
     */
    fun getShoppingCartSalePageList() {
        view.resetPromoteList()
        promoteAdapterListManager.getAllGroupSalePageList().forEach {
            it.isInBasket = false
        }

        // Shared by both lambdas: it is filled inside flatMap and read in the subscriber after the
        // quantity call returns.
        val matchedSalePageList = ArrayList<PromotionEngineCalculateSalePage>()
        mCompositeDisposableHelper.add(repo.getMatchedCartSalePageList(mPromotionId)
            .flatMap { response: PromotionEngineMatchedCartSalePageListReturnCode ->
                if (ApiReturnCode.API0001.toString() == response.returnCode) {
                    if (response.data != null) {
                        matchedSalePageList.addAll(response.data!!)
                        val ids = ArrayList<Int>()
                        if (matchedSalePageList.isNotEmpty()) {
                            for (page in matchedSalePageList) {
                                ids.add(page.saleProductSKUId.toInt())
                            }
                            return@flatMap TorlaNixApiClient.getSellingQtyListNew(ids)
                        } else {
                            // An empty matched list shows the empty state and emits an empty
                            // quantity list, so the subscriber sets no matched list.
                            view.showEmptyState()
                            return@flatMap Flowable.just(ArrayList<SellingQty>())
                        }
                    }
                }

                // Reached on a non-success code or null data; the empty list makes the subscriber
                // only refresh the list and hide loading.
                Flowable.just(ArrayList<SellingQty>())
            }.subscribeWith(ApiSubscriber2.createSubscriber { response: ArrayList<SellingQty> ->
                if (response.isNotEmpty()) {
                    for (page in matchedSalePageList) {
                        // A SKU with no matching quantity entry gets maxQty 0. For example, SKUs
                        // 11 and 12 with a quantity returned only for 11 leave 12 at 0.
                        page.maxQty =
                            response.firstOrNull { sq -> page.saleProductSKUId == sq.SaleProductSKUId.toLong() }?.SellingQty
                                ?: 0
                    }
                    view.setMatchedSalePageList(matchedSalePageList)
                    // Reapplies the in-basket flags from the basket's current items after they
                    // were cleared above.
                    updateSalePageIsBuyState(view.basketLayout.basketItemList)
                }

                view.notifyListChanged()
                view.hideLoading()
            })
        )
    }

    /**
     * Sets isInBasket on each wrapper whose salePageId equals some basket item's; the cost grows
     * with list size times basket size, and no flag is cleared here.
     */
    fun updateSalePageIsBuyState(basketItemList: List<PromotionEngineCalculateSalePage>) {
        promoteAdapterListManager.getAllGroupSalePageList().forEach { salePage ->
            basketItemList.forEach { basketItem ->
                if (basketItem.salePageId == salePage.salePage.salePageId.toLong()) {
                    salePage.isInBasket = true
                }
            }
        }
    }

    object SalePageWrapperMapper : Function<SalePageV2Info, SalePageWrapper> {
        // 商品wrapper
        override fun apply(salePageV2Info: SalePageV2Info): SalePageWrapper {
            return SalePageWrapper(salePageV2Info)
        }
    }

    /**
     * Maps the detail response to the stream of sale page lists keyed by group tag, and sets up
     * presenter and view state on the way. Only a success code for a promotion that has begun and
     * not ended leads to a request; every other case shows a message and returns an empty stream.
     */
    class DetailToSalePageFlow(
        private val presenter: PromoteDetailPresenter
    ) : Function<PromotionEngineDetail, Flowable<HashMap<String, PromotionEngineSalePageList>>> {
        override fun apply(promotionEngineDetail: PromotionEngineDetail): Flowable<HashMap<String, PromotionEngineSalePageList>> {

            if (promotionEngineDetail.returnCode == ApiReturnCode.API0001.toString()) {
                val now = DateUtils.getNowMillis()
                // A missing start time becomes 0 and so counts as begun; a missing end time also
                // becomes 0, which is before now, so with both missing the start check passes and
                // the end check reports the promotion as ended.
                val startTime = promotionEngineDetail.data?.startDateTime?.timeLong ?: 0
                if (startTime > now) {
                    // 活動未開始
                    val str = presenter.view.getString(R.string.promotion_has_not_yet_begun)
                    presenter.view.showErrorMessage(str)
                    // An empty stream completes without emitting, so no sale page map request is
                    // made.
                    return Flowable.empty()
                } else {
                    val endTime = promotionEngineDetail.data?.endDateTime?.timeLong ?: 0
                    if (endTime < now) {
                        // 活動已結束
                        val str = presenter.view.getString(R.string.strings_promotion_discount_is_end)
                        presenter.view.showErrorMessage(str)
                        return Flowable.empty()
                    } else {
                        // 活動進行中
                        presenter.promoteData = promotionEngineDetail.data
                        // Clearing before refilling makes a repeated load replace the groups and
                        // items instead of appending to them.
                        presenter.promoteAdapterListManager.clear()
                        presenter.promoteGroupList.clear()
                        // This is the only assignment in the class, and with PromotionSalePage
                        // isShowRanking returns false.
                        presenter.mPromotionTargetType = PromotionTargetType.PromotionSalePage

                        // 會員活動檢查
                        promotionEngineDetail.data?.promotionEngineMemberTierList?.let { memberTierList ->
                            if (memberTierList.isNotEmpty() && !presenter.mIsOpenFromShoppingCart) {
                                // 有會員等級限制
                                presenter.isMemberActivity = true
                                val levelName = memberTierList[0].crmShopMemberCardName

                                // The scope check runs asynchronously. A logged-in user who does
                                // not match sees the dialog with the first tier's card name. A
                                // logged-out user sees the basket login button and the dialog
                                // whatever the result.
                                presenter.mCompositeDisposableHelper.add(
                                    TorlaNixApiClient.isMatchedUserScopes(
                                        AppConfig.getShopId(), presenter.mPromotionId
                                    )
                                        .subscribeWith(ApiSubscriber2.createSubscriber { returnCode: PromotionEngineIsMatchedUserScopesReturnCode ->
                                            if (LoginChecker.isLoggedIn()) {
                                                if (!returnCode.data.isMatchedUserScopes) {
                                                    presenter.view.showNotMatchMemberLevelDialog(levelName)
                                                }
                                            } else {
                                                presenter.view.basketLayout.setBasketLoginVisibility(true)
                                                presenter.view.showLoginButtonAndMemberLevelDialog(levelName)
                                            }
                                        })
                                )
                            } else {
                                presenter.isMemberActivity = false
                            }
                        }

                        val groupList = promotionEngineDetail.data?.groupList

                        // 如果不是 DiscountReachGroupsPiece 就直接使用預設 tagId 為空字串就好
                        // 如果是 DiscountReachGroupsPiece 且 groupList 超過一筆，就使用 groupList
                        val isFixMode = groupList?.size ?: 0 <= 1
                        val promotionEngineType = promotionEngineDetail.data?.promotionEngineType
                        val isDiscountReachGroupsPieceType =
                            promotionEngineType == PromotionEngineTypeEnum.DiscountReachGroupsPiece.name
                        // List mode applies when there is at most one group or the type is not
                        // DiscountReachGroupsPiece; tabs appear only for that type with two or
                        // more groups.
                        if (isFixMode || !isDiscountReachGroupsPieceType) {
                            // 清單模式，使用第一個當作預設值
                            // 如果相容到舊活動類型，固定給空字串
                            presenter.promoteGroupList.add(PromotionEngineGroup("", "defaultGroup", ""))
                            presenter.selectedGroupTagId = presenter.promoteGroupList[0].tagId
                            presenter.promoteAdapterListManager.setupGroup(presenter.promoteGroupList)
                            presenter.view.setGroupList(presenter.promoteGroupList)
                            val cmsConfig = CmsConfig.getInstance()
                            // Wraps every category for the picker. The one with id 0 also becomes
                            // the root and the selected category, and a head item carrying that
                            // selection, null if none has id 0, is added to the default group
                            // before any sale page.
                            if (cmsConfig.isCategoryTreeEnabled) {
                                val categories = promotionEngineDetail.data?.categoryList
                                val categoryGroupItems: MutableList<CategoryGroupItem> = ArrayList()
                                val treeList = if (!categories.isNullOrEmpty()) categories else emptyList()
                                for (item in treeList) {
                                    val category: ICategory = item as ICategory
                                    if (category.categoryId == 0) {
                                        presenter.mSelectedCategoryWrapper = CategoryGroupItem(category)
                                        presenter.view.setRootCategory(presenter.mSelectedCategoryWrapper as IWrapper)
                                    }
                                    categoryGroupItems.add(CategoryGroupItem(category))
                                }
                                presenter.view.categoryTreeAdapter = PromoteCategoryTreeAdapter(
                                    presenter.view.context,
                                    categoryGroupItems as List<IWrapper>
                                )
                                presenter.view.categoryTreeAdapter.setOnCategoryClickListener(presenter.view.CategoryClickListener())
                                presenter.promoteAdapterListManager.addNonSalePageItem(
                                    presenter.selectedGroupTagId,
                                    PromotionSalePageHeadWrapper(presenter.mSelectedCategoryWrapper)
                                )
                            }
                            // The header's bottom margin is 0dp in list mode and 8dp in tab mode.
                            val params = presenter.view.headView.layoutParams as AppBarLayout.LayoutParams
                            params.setMargins(
                                0,
                                0,
                                0,
                                DisplayUtils.dpToPx(0f, presenter.view.resources.displayMetrics)
                            )
                            presenter.view.tabContainer.visibility = View.GONE
                        } else {
                            presenter.promoteGroupList.addAll(groupList ?: emptyList())
                            // This branch runs only when groupList has at least two entries, so
                            // index 0 exists.
                            presenter.selectedGroupTagId = presenter.promoteGroupList[0].tagId
                            presenter.promoteAdapterListManager.setupGroup(presenter.promoteGroupList)
                            presenter.view.setGroupList(presenter.promoteGroupList)
                            presenter.view.tabContainer.visibility = View.VISIBLE
                            presenter.view.tabLayout.setupWithViewPager(presenter.view.viewPager)
                            presenter.view.selectTab(0)
                            // The listener is added after selectTab(0), so that first selection is
                            // not reported to it.
                            presenter.view.tabLayout.addOnTabSelectedListener(presenter.view.TabSelectedListener())
                            val params = presenter.view.headView.layoutParams as AppBarLayout.LayoutParams
                            params.setMargins(
                                0,
                                0,
                                0,
                                DisplayUtils.dpToPx(8f, presenter.view.resources.displayMetrics)
                            )
                        }

                        // Runs after promoteData is set and the header layout is chosen.
                        presenter.renderDetailView()

                        // The 100 passed here equals the next start index that SalePageSubscriber
                        // stores for every group.
                        return presenter.repo.getSalePageMap(
                            presenter.mPromotionId, 0, 0, 100, presenter.promoteGroupList
                        )
                    }
                }
            } else if (promotionEngineDetail.returnCode == ApiReturnCode.API0004.toString()) {
                // API0004 goes to its own error handler with the server message; other codes show
                // the general error message.
                presenter.view.showApiReturnCodeError(promotionEngineDetail.message)
                return Flowable.empty()
            } else {
                presenter.view.showErrorMessage(promotionEngineDetail.message)
                return Flowable.empty()
            }
        }
    }

    /**
     * Receives the first sale page list for every group, keyed by tagId, and turns each sale page
     * into a wrapper in that group's list. It then starts the cart refresh and tells each page
     * fragment how many non-sale-page items precede its first sale page.
     */
    class SalePageSubscriber(
        private val presenter: PromoteDetailPresenter
    ) : NySubscriber<HashMap<String, PromotionEngineSalePageList>>() {
        override fun onNext(map: HashMap<String, PromotionEngineSalePageList>) {
            var errMessage = ""

            for ((key, value) in map) {
                if (ApiReturnCode.API0001.toString() == value.returnCode) {
                    // The disclaimer item is added ahead of the group's sale pages whenever
                    // currency is not shown.
                    if (!CurrencyUtils.isCurrencyShown(AppInitializer.getContext())) {
                        presenter.promoteAdapterListManager.addNonSalePageItem(
                            key,
                            PromotionCurrencyPriceDisclaimerWrapper(null)
                        )
                    }

                    presenter.promoteAdapterListManager.setStartLoadingSalePageIndex(key, 100)
                    // i is each item's position within its own group, passed to the wrapper.
                    var i = 0
                    for (salePageId in value.data.salePageList) {
                        val salePageWrapper =
                            PromotionSalePageWrapper(
                                salePageId,
                                presenter.isShowRanking,
                                i
                            )
                        // Items go only into groups that setupGroup already created; the safe call
                        // skips a key with no list.
                        presenter.promoteAdapterListManager.salePageList[key]?.add(salePageWrapper)
                        i++
                    }
                } else {
                    // Only the last failing group's message is kept, and groups handled before it
                    // stay in their lists.
                    errMessage = value.message
                }
            }

            // On any failure, the cart refresh and header counts below are skipped.
            if (errMessage.isNotEmpty()) {
                presenter.view.showErrorMessage(errMessage)
                return
            }

            presenter.getShoppingCartSalePageList()
            presenter.view.notifyListChanged()

            presenter.view.viewPagerAdapter.fragments.forEach {
                val list = it.mList
                // The index of the first sale page item is the number of items before it; a head
                // item plus a disclaimer gives 2, and a list with no sale page gives -1.
                val index = list.indexOfFirst { item -> item is PromotionSalePageWrapper }
                it.mPromoteItemDecorator.setHeaderCount(index)
            }
        }

        override fun onComplete() {
            // Marks the presenter ready once the map stream has completed.
            presenter.isInitialized = true
            presenter.view.hideLoading()
        }
    }

    /**
     * True only for the Shop target type.
     */
    private val isShowRanking: Boolean
        get() = mPromotionTargetType == PromotionTargetType.Shop

    /**
     * Adds a page of sale pages to the selected group and gives each one a position, but only
     * while the group holds fewer than maxCount; the rest get -1.
     */
    class SalePageListCallback(
        private val presenter: PromoteDetailPresenter,
        private val maxCount: Int
    ) : (PromotionEngineSalePageList) -> Unit {
        override fun invoke(list: PromotionEngineSalePageList) {
            // A failed page only hides loading and leaves the list unchanged.
            if (ApiReturnCode.API0001.toString() != list.returnCode) {
                presenter.view.hideLoading()
                return
            }
            presenter.promoteAdapterListManager.setStartLoadingSalePageIndex(presenter.selectedGroupTagId, 100)
            val salePageList = ArrayList<PromotionSalePageWrapper>()
            for (item in list.data.salePageList) {
                // The raw list does not grow during this loop, because items are added only after
                // it. With maxCount 10, a raw size of 8 and 5 new items, the first two get 8 and 9
                // and the other three get -1.
                if (salePageList.size + presenter.promoteAdapterListManager.getRawSalePageList(presenter.selectedGroupTagId).size < maxCount) {
                    salePageList.add(
                        PromotionSalePageWrapper(
                            item, presenter.isShowRanking,
                            salePageList.size + presenter.promoteAdapterListManager.getRawSalePageList(presenter.selectedGroupTagId).size
                        )
                    )
                } else {
                    salePageList.add(PromotionSalePageWrapper(item, presenter.isShowRanking, -1))
                }
            }

            presenter.promoteAdapterListManager.addAllSalePageItems(
                presenter.selectedGroupTagId,
                salePageList
            )
            presenter.updateSalePageIsBuyState(presenter.view.basketLayout.basketItemList)
            presenter.view.notifyListChanged()

            presenter.view.hideLoading()
        }
    }

    /**
     * Appends a later page to the selected group and stores pageIndex + 100 as the next start
     * index, so a page at 100 sets 200.
     */
    class AppendSalePageListCallback(
        private val presenter: PromoteDetailPresenter,
        private val pageIndex: Int
    ) : (PromotionEngineSalePageList) -> Unit {
        override fun invoke(list: PromotionEngineSalePageList) {
            if (ApiReturnCode.API0001.toString() == list.returnCode) {
                presenter.promoteAdapterListManager.setStartLoadingSalePageIndex(presenter.selectedGroupTagId, pageIndex + 100)
                val salePageList = ArrayList<PromotionSalePageWrapper>()
                for ((index, item) in list.data.salePageList.withIndex()) {
                    salePageList.add(
                        PromotionSalePageWrapper(
                            item, presenter.isShowRanking,
                            presenter.promoteAdapterListManager.getRawSalePageList(presenter.selectedGroupTagId).size + index
                        )
                    )
                }

                presenter.promoteAdapterListManager.addAllSalePageItems(
                    presenter.selectedGroupTagId,
                    salePageList
                )

                presenter.updateSalePageIsBuyState(presenter.view.basketLayout.basketItemList)
                presenter.view.notifyListChanged()
            }

            // Loading is hidden after success and after failure alike.
            presenter.view.hideLoading()
        }
    }

    /**
     * After a basket move, a success code removes the SKU at position from the basket and the sale
     * page from the list; any other code only hides loading.
     */
    class BasketMoveSubscriber(
        private val presenter: PromoteDetailPresenter,
        private val salePageId: Long,
        private val skuId: Long,
        private val position: Int
    ) : NySubscriber<String>() {

        /**
         * An error only hides loading; the basket and the list are left unchanged.
         */
        override fun onError(throwable: Throwable?) {
            presenter.view.hideLoading()
        }

        override fun onNext(returnCode: String) {
            if (ApiReturnCode.API0001.toString() != returnCode) {
                presenter.view.hideLoading()
                return
            }
            presenter.view.basketLayout.removeItemToBasket(
                salePageId,
                skuId,
                position
            )
            presenter.view.removePromoteItem(salePageId)
            presenter.view.hideLoading()
        }
    }
}
