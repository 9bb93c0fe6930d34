/*
 * Gives sidebar indexes a name and guards actions against not-found positions.
 */
package com.torlanix.sidebar.newsidebar

typealias SidebarPosition = Int

/**
 * Skips negative positions before condition is evaluated; by default condition accepts every
 * position.
 */
internal fun SidebarPosition.updateBadge(condition: (SidebarPosition) -> Boolean = { true }, whatTodo: (SidebarPosition) -> Unit) {
    if (this >= 0 && condition(this)) {
        whatTodo(this)
    }
}
