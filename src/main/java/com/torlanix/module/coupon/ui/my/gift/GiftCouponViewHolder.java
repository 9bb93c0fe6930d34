package com.torlanix.module.coupon.ui.my.gift;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;

/**
 * Holder for one gift coupon row, whose item view is the gift ticket.
 */
public final class GiftCouponViewHolder extends BaseViewHolder {

    public final MyGiftCouponTicket ticket;

    public GiftCouponViewHolder(MyGiftCouponTicket ticket) {
        super(ticket);
        this.ticket = ticket;
    }
}
