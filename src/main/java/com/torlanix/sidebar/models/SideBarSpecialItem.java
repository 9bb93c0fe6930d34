/*
 * Only two booleans carry state: the coupon badge flag and the message/announcement badge flag.
 * Each flag has two setters, one from SideBarBadgeItem and one from TopAreaInterface, writing the
 * same field, so either path updates what the top area view reads. The SideBarInterface members
 * return null, 0 or false and their setters do nothing, because the adapter renders this row
 * through TopAreaInterface rather than the menu row layout.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;

import java.util.List;

/**
 * The top area of the side drawer (my coupons, promotions, announcements, history), always the
 * first row; it carries the new e-coupon and new message badges.
 */
public class SideBarSpecialItem implements SideBarInterface, SideBarBadgeItem, TopAreaInterface {
    private boolean couponBadgeShow;
    private boolean announceBadgeShow;

    @Override
    public String getSideBarTitle() {
        return null;
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getNavigateName() {
        return null;
    }

    @Override
    public Bundle getBundle() {
        return null;
    }

    @Override
    public String getBadge() {
        return null;
    }

    /**
     * Ignored; a badge set here is lost and getBadge stays null.
     */
    @Override
    public void setBadge(String badge) {
    }

    @Override
    public boolean getExpend() {
        return false;
    }

    @Override
    public void setExpend(boolean expend) {
    }

    @Override
    public SideBarGa getGa() {
        return null;
    }

    /**
     * Null, so the row never expands.
     */
    @Override
    public List<? extends SideBarInterface> getNextList() {
        return null;
    }

    @Override
    public void setECouponBadgeShow(boolean isShow) {
        couponBadgeShow = isShow;
    }

    @Override
    public void setMessageBadgeShow(boolean isShow) {
        announceBadgeShow = isShow;
    }

    @Override
    public boolean isCouponBadgeShow() {
        return couponBadgeShow;
    }

    @Override
    public void setCouponBadgeShow(boolean isShow) {
        couponBadgeShow = isShow;
    }

    @Override
    public boolean isAnnounceBadgeShow() {
        return announceBadgeShow;
    }

    @Override
    public void setAnnounceBadgeShow(boolean isShow) {
        announceBadgeShow = isShow;
    }
}
