/*
 * One account check; VerifyCodePresenter implements it through a flow-status request.
 */
package com.torlanix.module.login.callback;

public interface LoginCheckCallback {

	public void checkAccount(String memAccount);
}
