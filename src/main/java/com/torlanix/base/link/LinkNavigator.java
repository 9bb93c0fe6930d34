package com.torlanix.base.link;

import io.reactivex.Flowable;

/**
 * Turns a link request into the link to use (for sharing or opening). A web link is used as it
 * is; an empty URL gives an error.
 */
public final class LinkNavigator {

    private LinkNavigator() {
    }

    public static Flowable<String> request(LinkRequest request) {
        return Flowable.fromCallable(() -> {
            if (request.url == null || request.url.isEmpty()) {
                throw new IllegalArgumentException("no link for " + request.action);
            }
            return request.url;
        });
    }
}
