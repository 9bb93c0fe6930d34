package com.torlanix.base.menu.helpers

import com.torlanix.base.menu.closeview.CloseClickedListener
import com.torlanix.base.menu.reloadview.ReloadClickedListener
import com.torlanix.base.menu.shareview.ShareClickedListener

/**
 * Hears the clicks of a web page's toolbar menu: reload, share and close.
 */
interface WebViewMenuClickedListener : ReloadClickedListener, ShareClickedListener, CloseClickedListener
