package com.torlanix.base.retrofit;

/**
 * ApiSubscriber under the name the favorite button, the search page and the promotion page use.
 */
public abstract class NySubscriber<T> extends ApiSubscriber<T> {
}
