/*
 * Holds the shopping cart item count in LiveData that observers can watch.
 * callShoppingCartItemCount asks the API for the current shop's count, parses the reply, posts it
 * and then calls the optional listener. clearCount posts zero.
 */
package com.torlanix.base.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torlanix.base.app.provider.ApplicationProvider
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.retrofit.TorlaNixApiClient

object ShoppingCartCountHelper {

    /**
     * The helper itself, for Java callers.
     */
    @JvmField
    val instance: ShoppingCartCountHelper = this

    private val shoppingCartCount = MutableLiveData<Int>()

    @JvmStatic
    fun getShoppingCartCount(): LiveData<Int> = shoppingCartCount

    @JvmStatic
    fun putCount(countNum: Int) {
        // postValue delivers on the main thread, and if several posts arrive before dispatch, only
        // the last value reaches observers.
        shoppingCartCount.postValue(countNum)
    }

    @JvmStatic
    fun clearCount() {
        shoppingCartCount.postValue(0)
    }

    /**
     * 取得目前購物車數量
     */
    @JvmStatic
    @JvmOverloads
    fun callShoppingCartItemCount(listener: OnItemCountCallListener? = null) {
        val appProvider = ApplicationProvider.getInstance()
        TorlaNixApiClient.getShoppingCartItemCount(appProvider.shopConfig().shopId)
            .subscribeWith(object : ApiSubscriber<Any>() {
                override fun onNext(o: Any) {
                    // The reply is cast to String and parsed as an integer; a non-numeric string
                    // throws here, so the count is not posted and the listener is not called.
                    val s = o as String
                    putCount(Integer.parseInt(s))
                    listener?.onSuccess()
                }
            })
    }

    /**
     * The callback carries no value, so the new count is read from getShoppingCartCount.
     */
    interface OnItemCountCallListener {
        fun onSuccess()
    }
}
