/*
 * Handles a payment url that signals a failed payment account. It shows a confirm dialog with no
 * title, the failure message and an OK button. Pressing OK calls AppSettingsOpener.open and then
 * AppSettingsOpener.closeActivity on the host activity. The fragment, web view and url passed in
 * are not read.
 */
package com.torlanix.module.shoppingcart.ui.payment;

import com.torlanix.R;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.ConfirmDialog;
import com.torlanix.web.UrlInterceptor;

/**
 * molpay 付款帳戶發生錯誤
 */
public final class MolpayFailHandler implements UrlInterceptor {

    @Override
    public void intercept(final FragmentActivity activity, Fragment fragment, WebView webView, String url) throws Exception {
        final String msg = activity.getString(R.string.molpay_fail_error_message);
        ConfirmDialog.showConfirmDialog(activity, null, msg, activity.getString(R.string.ok), (d, i) -> {
            AppSettingsOpener.open(activity);
            AppSettingsOpener.closeActivity(activity);
        }, null, null, null);
    }
}
