/*
 * Keeps the last toolbox list in memory and serves it back as a single-item Flowable, or an empty
 * list if nothing was stored.
 */
package com.torlanix.floatingtoolbox.data

import com.torlanix.floatingtoolbox.model.ToolboxItem

import io.reactivex.Flowable

class FloatingToolboxMemorySource : IFloatingToolboxDataSource {
    
    companion object {
        /**
         * Held in the companion object, so every instance shares one cached list.
         */
        private var toolboxList: MutableList<ToolboxItem>? = null
    }

    override fun hasData(): Boolean = !toolboxList.isNullOrEmpty()

    override fun getToolboxList(): Flowable<List<ToolboxItem>> {
        return Flowable.just(toolboxList ?: emptyList())
    }

    override fun setToolboxList(newList: List<ToolboxItem>) {
        FloatingToolboxMemorySource.toolboxList = newList.toMutableList()
    }
}
