/*
 * Adapts an Rx error consumer to the recommend callback, ignoring the throwable and calling
 * onFail.
 */
package com.torlanix.module.infomodule.ui.home

import io.reactivex.functions.Consumer

internal class OnFailConsumer(val callback: InfoModuleRecommendRepo.GetInfoModuleRecommendCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        callback.onFail()
    }
}
