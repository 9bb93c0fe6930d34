package com.torlanix.module.coupon.ui;

/**
 * A coupon screen's view; its presenter is handed to it once both are made.
 */
public interface MvpView<P> {
    void setPresenter(P presenter);
}
