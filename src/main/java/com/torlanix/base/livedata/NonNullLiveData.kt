/*
 * LiveData that starts with a value and asserts non-null on every read.
 */
package com.torlanix.base.livedata

import androidx.lifecycle.LiveData

open class NonNullLiveData<T : Any>(defaultValue: T) : LiveData<T>(defaultValue) {
    override fun getValue(): T {
        return super.getValue()!!
    }
}
