/*
 * Callback that receives an optional message and the isPhantom result of a check.
 */
package com.torlanix.base.modules.session

interface OnFetchCheckIsPhantomMemberListener {
    fun onFetchCheckIsPhantomMember(message: String?, isPhantom: Boolean)
}
