/*
 * Finds indexes in a fixed sidebar list, either by exact title or as the first SideBarSpecialItem,
 * and returns -1 when nothing matches so that updateBadge skips it.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.sidebar.models.SideBarInterface
import com.torlanix.sidebar.models.SideBarSpecialItem

class SideBarPositionHelper(private val sideBarList: List<SideBarInterface>) {
    /**
     * With duplicate titles the first index wins, and an empty list gives -1.
     */
    fun findPositionByName(name:String) : SidebarPosition {
        val position = sideBarList
                .indexOfFirst { it.getSideBarTitle() == name }
        return if (position < 0) -1 else position
    }

    fun findMessagePosition(): SidebarPosition {

        val position = sideBarList
                .indexOfFirst { it is SideBarSpecialItem }

        return if (position < 0) -1 else position
    }

    fun findActivityPosition() : SidebarPosition {

        val position = sideBarList
                .indexOfFirst { it is SideBarSpecialItem }
        return if (position < 0) -1 else position

    }
}
