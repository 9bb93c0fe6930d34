/*
 * Product menu clicks are only the share click callbacks, with nothing added.
 */
package com.torlanix.base.menu.helpers

import com.torlanix.base.menu.shareview.ShareClickedListener

interface ProductMenuClickedListener : ShareClickedListener
