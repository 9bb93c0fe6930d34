/*
 * Web page whose client sends SMS, MMS, LINE, mail and WhatsApp links to other apps through
 * ACTION_VIEW, and lets every other link load through the base client. Before launching a LINE or
 * WhatsApp link, it shows an alert instead if that app is missing. After each page finishes, it
 * injects a window.GET_PHONE shim that forwards to the inherited Android bridge.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.base.utils.PackageUtils;
import com.torlanix.helper.UrlChecker;

/**
 * External link web page.
 */
public class ExternalLinkWebFragment extends ContactJsBridgeFragment {
    @Override
    protected final WebViewClient createWebViewClient() {
        return new ExternalLinkWebViewClient();
    }

    final class ExternalLinkWebViewClient extends BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every one of these schemes keeps the WebView itself from loading
            // them.
            if (UrlChecker.isSmsUrl(url) || url.startsWith("mms:") || url.startsWith("mmsto:") ||
                    url.startsWith("line:") || url.startsWith("mailto:") || url.startsWith("whatsapp:")) {

                // Only the confirm button is offered, and returning true leaves the link unopened.
                if (url.startsWith("line") && !PackageUtils.isPackageInstalled(getContext(), "jp.naver.line.android")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.alertdialog_title)
                            .setMessage(R.string.alertdialog_message_not_install_line)
                            .setPositiveButton(R.string.alertdialog_confirm, null)
                            .show();
                    return true;
                }

                if (url.startsWith("whatsapp") && !PackageUtils.isPackageInstalled(getContext(), "com.whatsapp")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.alertdialog_title)
                            .setMessage(R.string.alertdialog_message_not_install_whatsapp)
                            .setPositiveButton(R.string.alertdialog_confirm, null)
                            .show();
                    return true;
                }

                // If no app accepts the intent, the exception is swallowed and the link is still
                // reported as handled.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can handle this link.
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-injected on every finished page because each new page starts without it. The
            // arrow's parameter named String is just an identifier passed through as the callback
            // name.
            String jsCode = "javascript:" +
                "window.GET_PHONE = (String) => window.Android.GET_PHONE(String);";
            view.loadUrl(jsCode);

            super.onPageFinished(view, url);
        }

    }
}
