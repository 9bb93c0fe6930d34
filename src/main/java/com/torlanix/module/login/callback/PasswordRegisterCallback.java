/*
 * Sets a password; PasswordRegisterPresenter uses isReset to choose reset or registration.
 */
package com.torlanix.module.login.callback;

public interface PasswordRegisterCallback {
	
	public void setPassword(String phone, int country, String code, String pwd, boolean isReset);
}
