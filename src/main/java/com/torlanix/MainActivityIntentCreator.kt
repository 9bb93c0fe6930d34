/*
 * Builds a MainActivity Intent with FLAG_ACTIVITY_NEW_TASK, created lazily on first access and
 * shared by intent, setUriData and putExtras, so chained calls change one instance. A cleared weak
 * reference makes intent null and the setters no-ops.
 */
package com.torlanix

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

class MainActivityIntentCreator(weakReference: WeakReference<FragmentActivity>) {
    val activity = weakReference.get()
    private val intentLazy = lazy {
        activity?.let {
            Intent(it, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        }

    }
    private fun getIntent2(): Intent? {
        return intentLazy.value
    }

    val intent: Intent?
        get() = getIntent2()

    fun setUriData(uri: Uri?): MainActivityIntentCreator {
        getIntent2()?.let { it.data = uri }
        return this
    }

    fun putExtras(bundle: Bundle?): MainActivityIntentCreator {
        // A null bundle is ignored rather than clearing existing extras.
        bundle?.let { getIntent2()?.putExtras(it) }
        return this
    }
}
