/*
 * Callback invoked after a CMS view finishes refreshing.
 */
package com.torlanix.cms

interface OnCmsViewRefreshedListener {
    fun onCmsViewRefreshed()
}
