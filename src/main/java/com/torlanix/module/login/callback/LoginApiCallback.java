/*
 * Phone login and registration entry points; ThirdPartyLoginPresenter implements all three,
 * sending each through its doLogin request.
 */
package com.torlanix.module.login.callback;

public interface LoginApiCallback {
	
	public void loginByPhone(String phone, int country, String code, String token, String line);

	public void loginByPhone(String phone, int country, String code, String modify);
	
	public void registerByPhone(String phone, int country, String code, String modify);
}
