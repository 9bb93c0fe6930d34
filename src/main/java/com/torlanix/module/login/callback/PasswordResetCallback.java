/*
 * Reset flow calls: submit a new password, request a reset code, and report a failed retry count.
 */
package com.torlanix.module.login.callback;

public interface PasswordResetCallback {
	
	public void resetPassword(String phone, int country, String code, String pwd);
	
	public void sendResetCode(String phone, int country, String text);
	
	public void onRetryFailed(int count, String msg);
}
