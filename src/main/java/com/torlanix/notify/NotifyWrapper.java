package com.torlanix.notify;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.List;

/**
 * What the notification centre shows: the shop's messages and its introduction (for the shop
 * announcement).
 */
final class NotifyWrapper {
    final ShopIntroduction shopIntroduction;
    final List<NotifyMessage> messages;

    NotifyWrapper(ShopIntroduction shopIntroduction, List<NotifyMessage> messages) {
        this.shopIntroduction = shopIntroduction;
        this.messages = messages;
    }
}
