/*
 * Re-posts the current value to wake observers, and does nothing when none are attached.
 */
package com.torlanix.base.livedata

fun <T : Any> NonNullMutableLiveData<T>.notifyObserver() {
    if (hasObservers()) {
        postValue(value)
    }
}
