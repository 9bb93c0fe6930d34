package com.torlanix.module.login.presenter;

/**
 * Reads the flow's status when the code page shows (the number to dial for the voice check).
 */
public interface InitPresenter {
    void init(String verifyType);
}
