/*
 * Asks the repository for recommended info modules and sends the result to an optional view, which
 * shows a non-empty list or an empty state.
 */
package com.torlanix.module.infomodule.ui.home

import com.torlanix.module.infomodule.ui.wrapper.InfoModuleWrapper

class InfoModuleRecommendPresenter(private val repo: InfoModuleRecommendRepo) {
    /**
     * Stays null until a view is attached; every call uses a safe call, so results that arrive
     * with no view are dropped.
     */
    var view: InfoModuleRecommendContract.View? = null

    fun fetchListData(isPullRefresh: Boolean) {
        repo.getInfoModuleRecommend(object : InfoModuleRecommendRepo.GetInfoModuleRecommendCallback {
            override fun onSuccess(infoModules: List<InfoModuleWrapper>) {
                if (infoModules.isNotEmpty()) {
                    view?.showInfoModules(infoModules)
                } else {
                    view?.showEmpty()
                }

                // On a pull refresh, the spinner is hidden whether the fetch succeeds or fails.
                if (isPullRefresh) {
                    view?.hideRefreshing()
                }
            }

            override fun onFail() {
                if (isPullRefresh) {
                    view?.hideRefreshing()
                }
            }
        })
    }
}
