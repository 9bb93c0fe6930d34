/*
 * Fetches the sidebar through one GraphQL query whose flags choose the sections. Each section is
 * converted through a SidebarDataTransformer built from the raw response, and the results are
 * merged into one holder. The Flowable chain runs the query, the error fallback, the conversion
 * and then the merge, in that order. The holder lives in this singleton, so every emission is the
 * same SidebarDataHolder. A section that converts to null keeps whatever an earlier call stored
 * there.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.ActionLogger
import com.torlanix.graphql.api.Android_getSidebarQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.onApolloError
import com.torlanix.retrofit.graphql.toPythiaResponse
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.cms.attribute.customsidebar.CustomMenu
import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel

import io.reactivex.Flowable

object SidebarDataSourceHelper {

    /**
     * Shared by every call and never reset here, so data accumulates across requests.
     */
    private val sidebarDataHolder = SidebarDataHolder()

    /**
     * Flags are passed to named builder setters, so their parameter order need not match the
     * builder calls; the shop id is read from AppConfig on each call.
     */
    fun getSidebarData(loadEcouponList: Boolean
                       , loadActivityList: Boolean
                       , loadShopIntroduction: Boolean
                       , loadCmsSidebarInfo: Boolean
                       , loadCategoryList: Boolean
                       , loadCouponList: Boolean) =
            TorlaNixApiClient
                    .queryGraphql(
                            Android_getSidebarQuery.builder()
                                    .shopId(AppConfig.getShopId())
                                    .loadEcouponList(loadEcouponList)
                                    .loadActivityList(loadActivityList)
                                    .loadShopIntroduction(loadShopIntroduction)
                                    .loadCategoryList(loadCategoryList)
                                    .loadCmsSidebarInfo(loadCmsSidebarInfo)
                                    .loadCouponList(loadCouponList)
                                    .build())
                    .toPythiaResponse()
                    .onApolloError { error, data ->
                        ActionLogger.Logger.getInstance().log("onApolloError SidebarQuery", error.toString())
                        // After logging, the data handed over with the error is emitted in place
                        // of the failure, so conversion still runs.
                        Flowable.just(data)
                    }
                    .map {
                        // Raw response sections go into the builder, and the built transformer
                        // exposes them as the sources read in the run block below.
                        SidebarDataTransformer.Builder().apply {
                                        cmsSidebarInfoSource = it.cmsSidebarInfo()
                                        couponListSource = it.couponList()
                                        eCouponListSource = it.shopECouponList()
                                        shopCategoryListSource = it.shopCategoryList()
                                        shopIntroductionSource = it.shopIntroduction()
                                        activityListSource = it.activityList()

                        }.build().run {
                            // Builds the CMS sidebar attributes only when a custom link list is present
                            cmsSidebarInfoAttributes = transCmsSidebarInfoSource(cmsSidebarInfoSource)
                            couponList = transCouponList(couponListSource)
                            eCouponDetailList = transEcouponListSource(eCouponListSource)
                            shopCategoryList = transShopCategoryList(shopCategoryListSource)
                            promotionList = transShopIntroductionSource(shopIntroductionSource)
                            activityListDatas = transActivityListSource(activityListSource)



                            // Yields the transformer itself, now holding both sources and
                            // converted results, to the merge step.
                            this
                        }

                    }
                    .map {
                        setupSidebarLocalData(it)
                    }

    /**
     * Copies only non-null results. For example, if one call stored a coupon list and a later
     * call's coupon list converts to null, couponList still holds the first list.
     */
    private fun setupSidebarLocalData(transformer: ISidebarDataTransformer): SidebarDataHolder {
        transformer.run {
            if (cmsSidebarInfoAttributes != null) {
                sidebarDataHolder.setCmsSidebarInfoAttributes(cmsSidebarInfoAttributes)
            }

            if (couponList != null) {
                sidebarDataHolder.couponList = couponList
            }

            if (eCouponDetailList != null) {
                sidebarDataHolder.eCouponDetailList = eCouponDetailList
            }

            if (shopCategoryList != null) {
                sidebarDataHolder.setShopCategoryList(shopCategoryList)
            }

            if (promotionList != null) {
                sidebarDataHolder.promotionList = promotionList
            }

            if (activityListDatas != null) {
                sidebarDataHolder.activityListDatas = activityListDatas
            }

            // The returned instance is the shared holder, so references kept from earlier
            // emissions also see this merge.
            return sidebarDataHolder
        }
    }

}
