/*
 * Makes setValue and postValue public on the non-null LiveData, and the type bound keeps null out
 * of both.
 */
package com.torlanix.base.livedata

class NonNullMutableLiveData<T : Any>(defaultValue: T) : NonNullLiveData<T>(defaultValue) {

    // Just allow these two functions
    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
