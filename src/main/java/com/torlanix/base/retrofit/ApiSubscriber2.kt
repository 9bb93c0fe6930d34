package com.torlanix.base.retrofit

/**
 * Subscriber of the Kotlin callers: with no handler it only ends the subscription (the chain's
 * doOnNext/doOnError do the work); create/createSubscriber hand each value to the given handler.
 * Errors are logged as ApiSubscriber does.
 */
open class ApiSubscriber2<T> : ApiSubscriber<T>() {

    override fun onNext(t: T) {
    }

    companion object {
        fun <T> create(onNext: (T) -> Unit): ApiSubscriber2<T> = object : ApiSubscriber2<T>() {
            override fun onNext(t: T) {
                onNext(t)
            }
        }

        fun <T> createSubscriber(onNext: (T) -> Unit): ApiSubscriber2<T> = create(onNext)
    }
}
