/*
 * Combiner for two RxJava sources that pairs the shop introduction with the message list in one
 * NotifyWrapper.
 */
package com.torlanix.notify;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;

/**
 * Joins the shop introduction and the shop's messages into what the notification centre shows.
 */
final class NotifyWrapperCombiner implements BiFunction<ShopIntroduction, List<NotifyMessage>, NotifyWrapper> {
    private final NotifyFragment fragment;

    NotifyWrapperCombiner(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public NotifyWrapper apply(ShopIntroduction shopIntroduction, List<NotifyMessage> messages) {
        // A null list becomes an empty one, so readers of messages need no null check.
        return new NotifyWrapper(shopIntroduction, messages != null ? messages : new ArrayList<NotifyMessage>());
    }
}
