/*
 * One account-and-password login call, implemented by AccountLoginPresenter.
 */
package com.torlanix.module.login.callback;

public interface PhoneLoginCallback {
	
	public void loginByEmail(String account, int country, String pass);
}
