package com.torlanix.floatingtoolbox.data

import com.torlanix.floatingtoolbox.model.ToolboxItem
import io.reactivex.Flowable

/**
 * A place the toolbox entries are read from and, for a cache, written to.
 */
interface IFloatingToolboxDataSource {

    fun hasData(): Boolean

    fun getToolboxList(): Flowable<List<ToolboxItem>>

    fun setToolboxList(toolboxList: List<ToolboxItem>)
}
