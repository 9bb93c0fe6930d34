package com.torlanix.floatingtoolbox

import com.torlanix.floatingtoolbox.model.ToolboxItem

interface FloatingToolboxContract {

    /**
     * The toolbox view as its presenter drives it.
     */
    interface FloatingToolboxDependencies {
        fun showToolbox(items: List<ToolboxItem>)

        fun hideToolbox()
    }

    interface Presenter {
        /**
         * Loads the entries and shows them, or hides the toolbox when there are none.
         */
        fun loadToolbox()

        fun cleanUp()
    }
}
