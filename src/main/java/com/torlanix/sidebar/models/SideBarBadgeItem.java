package com.torlanix.sidebar.models;

/**
 * A side drawer row with the new e-coupon and new message badges.
 */
public interface SideBarBadgeItem {

    void setECouponBadgeShow(boolean isShow);

    void setMessageBadgeShow(boolean isShow);
}
