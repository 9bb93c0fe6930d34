/*
 * Declares what the recommendations screen must show: its entries, an empty state, and the end of
 * a refresh.
 */
package com.torlanix.module.infomodule.ui.home

import com.torlanix.module.infomodule.ui.wrapper.InfoModuleWrapper

interface InfoModuleRecommendContract {
    interface View {
        fun showInfoModules(infoModules: List<InfoModuleWrapper>)
        fun showEmpty()
        fun hideRefreshing()
    }
}
