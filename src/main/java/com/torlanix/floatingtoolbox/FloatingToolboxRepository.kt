package com.torlanix.floatingtoolbox

import com.torlanix.base.config.CmsConfig
import com.torlanix.floatingtoolbox.data.IFloatingToolboxDataSource
import com.torlanix.floatingtoolbox.model.ToolboxItem
import io.reactivex.Flowable

/**
 * Toolbox entries of the shop's CMS theme. They are fetched once and then served from the memory
 * cache; without CMS there are none.
 */
class FloatingToolboxRepository(
    private val remoteSource: IFloatingToolboxDataSource,
    private val localSource: IFloatingToolboxDataSource,
    private val cmsConfig: CmsConfig
) {

    fun getToolboxList(): Flowable<List<ToolboxItem>> {
        if (!cmsConfig.isCmsEnabled()) {
            return Flowable.just(emptyList())
        }
        if (localSource.hasData()) {
            return localSource.getToolboxList()
        }
        return remoteSource.getToolboxList()
            .doOnNext { localSource.setToolboxList(it) }
    }
}
