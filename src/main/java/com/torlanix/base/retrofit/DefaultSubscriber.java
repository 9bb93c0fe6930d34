package com.torlanix.base.retrofit;

/**
 * Untyped ApiSubscriber: onNext receives the response as an Object, which the subclass casts.
 */
public class DefaultSubscriber extends ApiSubscriber<Object> {

    @Override
    public void onNext(Object o) {
    }
}
