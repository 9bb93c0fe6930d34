package com.torlanix.module.login.mvp;

/**
 * What every login page shows while a request runs.
 */
public interface BaseView {
    void startLoading();

    void stopLoading();
}
