/*
 * Activity extensions that find the fragment currently in a container, content_frame by default,
 * and return that fragment's class name.
 */
package com.torlanix.base.fragment

import com.torlanix.R

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Activity.getCurrentFragmentById(id: Int = R.id.content_frame): Fragment? {
    // An activity that is not a FragmentActivity has no support fragment manager, so null is
    // returned.
    val activity = this as? FragmentActivity? ?: return null

    return activity.supportFragmentManager.findFragmentById(id)
}

fun Activity.getCurrentFragmentClassNameById(id: Int = R.id.content_frame): String? {
    val currentFragment = getCurrentFragmentById(id) ?: return null

    // javaClass.name gives the fully qualified class name.
    return currentFragment.javaClass.name
}
