/*
 * Receives failures from dynamic link lookups and ignores each exception.
 */
package com.torlanix.firebase

import com.google.android.gms.tasks.OnFailureListener

object DynamicLinkFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
    }
}
