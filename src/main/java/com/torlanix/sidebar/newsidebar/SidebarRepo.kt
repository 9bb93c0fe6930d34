/*
 * Turns each loaded SidebarDataHolder into listener calls. onMapped checks every part against a
 * loaded flag, so each part reaches the ApisListener at most once however many answers repeat it,
 * and always in a fixed order with promotions and the CMS part before the categories. The flags
 * are the state shared between calls and stay set for the life of this object unless set back from
 * outside. onNext, onErrorHandled and onSubscribeError map the stream's later steps to a selection
 * change, a logged exception and onError. getRefereeInfo runs one separate request whose
 * subscription joins disposables.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.utils.ActionLogger
import com.torlanix.data.model.activity.ActivityListData
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.promotion.Promotion
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.referee.LocationRefereeSetting
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.disposables.CompositeDisposable

/**
 * Which parts of the side drawer's data are loaded, and the hand-over of each newly loaded part
 * to the presenter (ApisListener), in the order the rows need: promotions (category badges) and
 * the CMS switches before the categories.
 */
class SidebarRepo {
    /**
     * Holds the referee requests' subscriptions, so disposing it ends them together.
     */
    val disposables = CompositeDisposable()

    /**
     * Each flag is set the first time its part is handed to the listener, so a later holder with
     * the same part adds no call.
     */
    var isCmsLoaded = false
    var isCategoryLoaded = false
    var isActivityLoaded = false
    var isEcouponLoaded = false
    var isPromotionLoaded = false
    var isCouponLoaded = false

    interface ApisListener {
        fun onCouponListLoaded(couponList: PhpCouponList)
        fun onECouponListLoaded(ecouponList: ArrayList<ECouponDetail>)
        fun onPromotionListLoaded(promotionList: ArrayList<Promotion>)
        fun onCmsSidebarInfoLoaded(attributes: CmsSidebarInfo.Attributes)
        fun onCustomSidebarsReady()
        fun onActivityListLoaded(activityListDatas: ArrayList<ActivityListData>)
        fun onShopCategoryListLoaded(shopCategoryList: ArrayList<Category>)
        fun onError()
        fun onSelectionChanged()
    }

    interface LocationRefereeListener {
        fun onLocationRefereeSetting(locationRefereeSetting: LocationRefereeSetting)
    }

    interface RefereeInfoListener {
        fun onRefereeInfoLoaded(isHasRefereeInfo: IsHasRefereeInfo)
    }

    class LocationRefereeSubscriber(private val listener: LocationRefereeListener) : ApiSubscriber<LocationRefereeSetting>() {
        override fun onNext(t: LocationRefereeSetting) {
            listener.onLocationRefereeSetting(t)
        }
    }

    /**
     * Hands each part that arrived for the first time to the listener, then passes the data on.
     */
    fun onMapped(holder: SidebarDataHolder, listener: ApisListener): SidebarDataHolder {
        holder.promotionList?.takeIf { !isPromotionLoaded }?.let {
            isPromotionLoaded = true
            listener.onPromotionListLoaded(it)
        }
        // let returns the listener call's Unit, which is never null, so cmsArrived is true only
        // when the CMS part was handed on in this very call.
        val cmsArrived = holder.cmsSidebarInfoAttributes?.takeIf { !isCmsLoaded }?.let {
            isCmsLoaded = true
            listener.onCmsSidebarInfoLoaded(it)
        } != null
        holder.activityListDatas?.takeIf { !isActivityLoaded }?.let {
            isActivityLoaded = true
            listener.onActivityListLoaded(it)
        }
        // Example: answer one brings the categories, so they are handed on. Answer two brings the
        // CMS part, so cmsArrived is true, isCategoryLoaded is already true and the else branch
        // announces the custom sidebars. When both come in one answer, the categories are handed
        // on after the CMS call and no extra notice follows.
        val categories = holder.shopCategoryList
        if (categories != null && !isCategoryLoaded) {
            isCategoryLoaded = true
            listener.onShopCategoryListLoaded(categories)
        } else if (cmsArrived && isCategoryLoaded) {
            // the categories came before the CMS settings, so the custom links go in now
            listener.onCustomSidebarsReady()
        }
        holder.couponList?.takeIf { !isCouponLoaded }?.let {
            isCouponLoaded = true
            listener.onCouponListLoaded(it)
        }
        holder.eCouponDetailList?.takeIf { !isEcouponLoaded }?.let {
            isEcouponLoaded = true
            listener.onECouponListLoaded(it)
        }
        return holder
    }

    /**
     * Ignores the holder; each item of the stream only signals that the selection changed.
     */
    fun onNext(holder: SidebarDataHolder, listener: ApisListener) {
        listener.onSelectionChanged()
    }

    fun onErrorHandled(throwable: Throwable, listener: ApisListener) {
        ActionLogger.instance().logException(throwable)
    }

    fun onSubscribeError(throwable: Throwable, listener: ApisListener) {
        listener.onError()
    }

    fun getRefereeInfo(listener: RefereeInfoListener, guid: String, isRequireLogin: Boolean) {
        disposables.add(TorlaNixApiClient.getRefereeInfo(AppConfig.getShopId(), guid, isRequireLogin)
                .subscribeWith(object : ApiSubscriber<IsHasRefereeInfo>() {
                    override fun onNext(t: IsHasRefereeInfo) {
                        listener.onRefereeInfoLoaded(t)
                    }
                }))
    }
}
