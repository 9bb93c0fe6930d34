@file:JvmName("ViewBindings")

package com.torlanix.base.utils

import android.view.View

/**
 * A child view of this view, looked up by id the first time the property is read
 * (`val title: TextView by itemView.bind(R.id.title)`).
 */
fun <V : View> View.bind(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

/**
 * The same lookup for a custom view's own children (`val title: TextView by bindView(R.id.title)`).
 */
fun <V : View> View.bindView(id: Int): Lazy<V> = bind(id)

/**
 * The same lookup called as ViewFinder.bindView(view, id).
 */
object ViewFinder {
    fun <V : View> bindView(view: View, id: Int): Lazy<V> = view.bind(id)
}
