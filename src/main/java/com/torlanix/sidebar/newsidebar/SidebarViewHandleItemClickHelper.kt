/*
 * Mutable holder for one sidebar click: a clicked flag, a navigation name, an argument bundle and
 * a position that starts at -1.
 */
package com.torlanix.sidebar.newsidebar

import android.os.Bundle

class SidebarViewHandleItemClickHelper {
    @JvmField
    var isClicked = false
    @JvmField
    var clickNavigationName = ""
    @JvmField
    var clickBundle = Bundle()
    @JvmField
    var clickCurrentPosition = -1
}
