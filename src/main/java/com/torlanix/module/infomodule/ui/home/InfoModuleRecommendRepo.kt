/*
 * Builds a recommend query keyed by the current shop id, runs it through the API client and maps
 * each editor pick into an item. Missing text fields become empty strings and a missing content id
 * becomes zero. The mapped list goes to the callback's onSuccess, and an error goes to onFail
 * through OnFailConsumer. The subscription is added to the disposable helper passed in by the
 * caller.
 */
package com.torlanix.module.infomodule.ui.home

import androidx.annotation.NonNull
import com.torlanix.base.config.AppInfoProvider
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.retrofit.createApiSubscriber
import com.torlanix.graphql.api.InfoModuleRecommendQuery
import com.torlanix.module.infomodule.ui.wrapper.InfoModuleItem
import com.torlanix.module.infomodule.ui.wrapper.InfoModuleWrapper
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.onApolloError
import com.torlanix.retrofit.graphql.toPythiaResponse

class InfoModuleRecommendRepo(private val compositeDisposableHelper: CompositeDisposableHelper) {

    interface GetInfoModuleRecommendCallback {
        fun onSuccess(infoModules: List<InfoModuleWrapper>)
        fun onFail()
    }

    fun getInfoModuleRecommend(@NonNull callback: GetInfoModuleRecommendCallback) {
        val query = InfoModuleRecommendQuery.builder().shopId(AppInfoProvider.getInstance().shopId).build()

        compositeDisposableHelper.add(
            TorlaNixApiClient.query(query).toPythiaResponse()
                .onApolloError(null)
                .doOnNext {
                    // A null pick list becomes an empty list, so the callback still gets onSuccess
                    // and the presenter shows its empty state rather than treating it as a
                    // failure.
                    val infoModules = it.editorPickList()?.map { pick ->
                        InfoModuleItem(
                            pick.title() ?: "",
                            pick.subTitle() ?: "",
                            pick.publishedDate() ?: "",
                            pick.type().toString(),
                            pick.firmUrl() ?: "",
                            pick.coverImageUrl() ?: "",
                            pick.pubContentId() ?: 0
                        )
                    } ?: emptyList()
                    // This runs inside doOnNext, so it is called for each emitted response before
                    // the subscriber receives it.
                    callback.onSuccess(infoModules)
                }
                .doOnError(OnFailConsumer(callback))
                .subscribeWith(createApiSubscriber())
        )
    }
}
