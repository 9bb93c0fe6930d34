package com.torlanix.module.login.views;

/**
 * A phone page that asks again by itself when the login answers that it cannot go on yet.
 */
public interface LoginViewWithRetry extends VerificationView {
}
