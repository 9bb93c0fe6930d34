package com.torlanix.base.retrofit

/**
 * A subscriber that only ends the subscription; the caller's chain (doOnNext, doOnError) does
 * the work.
 */
fun <T> createApiSubscriber(): ApiSubscriber<T> = object : ApiSubscriber<T>() {
    override fun onNext(t: T) {
    }
}

/**
 * Java callers' access to the subscriber factory: `ApiSubscribers.create()`.
 */
object ApiSubscribers {
    @JvmStatic
    fun <T> create(): ApiSubscriber<T> = createApiSubscriber()
}
