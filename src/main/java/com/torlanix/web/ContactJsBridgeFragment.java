/*
 * Abstract web page base that registers itself with page script as "Android", offering contact
 * phone picking, screen brightness and text sharing. A GET_PHONE call stores the script callback
 * name, then pickContact asks for READ_CONTACTS and opens the contact picker with request code
 * 100. onActivityResult reads the chosen contact's numbers and, directly or through a choice
 * dialog, hands one to callJsFunction. That method normalizes the number and loads it as a
 * javascript: URL. A denial opens app settings with code 101, and a return with that code retries
 * the pick.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.permissions.rx.ActivityContextWrapper;
import com.permissions.rx.PermissionResult;
import com.google.android.material.snackbar.Snackbar;
import com.torlanix.base.activity.ScreenBrightnessController;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.shopapp.LocationPermissionHelper;
import com.torlanix.shopapp.SnackbarStyleKt;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactJsBridgeFragment extends BaseWebFragment {

    /**
     * Name of the script function that receives the picked number; it is written by GET_PHONE and
     * read only when the picker result arrives, so a second GET_PHONE before then replaces the
     * target.
     */
    protected String              jsCallbackName;
    /**
     * Kept as a field so the dialog's click listener can map the tapped position to its number.
     */
    protected String[]            phoneNumbers;
    /**
     * The indefinite rationale snackbar, held so onDestroy can dismiss it.
     */
    protected Snackbar            snackbar;
    protected LocationPermissionHelper permissionRequester;
    protected ScreenBrightnessController brightnessController;

    @Override
    protected abstract WebViewClient createWebViewClient();

    /**
     * Reached from page script as window.Android.GET_PHONE(name), where name must be a callable
     * global function.
     */
    @JavascriptInterface
    public void GET_PHONE(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
        pickContact();
    }

    /**
     * Bridge methods are invoked on a WebView background thread, so the brightness change is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void SET_BRIGHTNESS(final float brightness) {
        getActivity().runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    brightnessController.setScreenBrightness(brightness);
                }
            }
        );
    }

    /**
     * On Android 10 and later the title goes into EXTRA_TITLE. Earlier versions join title and
     * body in EXTRA_TEXT, so ("Sale", "50% off") is sent as "Sale\n50% off". The chooser is given
     * no title.
     */
    @JavascriptInterface
    public void SHARE_TEXT(String title, String bodyText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sendIntent.putExtra(Intent.EXTRA_TITLE, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + bodyText);
        }

        startActivity(Intent.createChooser(sendIntent, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helpers are built before super.onCreate so they exist before the base setup runs.
        permissionRequester = new LocationPermissionHelper(new ActivityContextWrapper(getActivity()));
        brightnessController = new ScreenBrightnessController(getActivity());

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registered after super.onCreateView has built the layout that getWebView returns.
        getWebView().addJavascriptInterface(this, "Android");

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100 is the contact picker started in pickContact; 101 is the return from the app
        // settings screen opened on denial, which restarts the pick.
        switch (requestCode) {
            case 100:
                // A cancelled picker or missing data sends nothing to the page.
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                List<String> phoneNumbers = new ArrayList<>();
                Uri contactUri = data.getData();
                // managedQuery ties the cursor to the activity; the display name and _ID are read
                // from its first row.
                Cursor cursor = getActivity().managedQuery(contactUri, null, null, null, null);
                cursor.moveToFirst();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                ContentResolver cr = getActivity().getContentResolver();
                // Fetches every phone row whose CONTACT_ID equals the picked id, which is
                // concatenated into the selection.
                Cursor phoneCursor = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                        null,
                        null);
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumbers.add(phoneNumber);
                    }
                    phoneCursor.close();
                }

                // With several numbers, a dialog titled with the contact name lets the user choose
                // one. A single number is sent at once, and with none the script callback is never
                // called.
                if (phoneNumbers.size() > 1) {
                    this.phoneNumbers = phoneNumbers.toArray(new String[phoneNumbers.size()]);

                    AlertDialog dialog = new AlertDialog
                            .Builder(getActivity())
                            .setTitle(name)
                            .setItems(this.phoneNumbers, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callJsFunction(jsCallbackName, ContactJsBridgeFragment.this.phoneNumbers[which]);
                                }
                            })
                            .show();

                } else if (!phoneNumbers.isEmpty()) {
                    callJsFunction(jsCallbackName, phoneNumbers.get(0));
                }
                break;
            case 101:
                pickContact();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here because an indefinite snackbar would otherwise stay up after the fragment
        // is gone.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        super.onDestroy();
    }

    /**
     * Strips spaces, hyphens, parentheses and dots, then turns a leading 886 or +886 into 0;
     * JSONObject.quote adds quotes and escaping. Example: "+886 (912) 345-678" becomes
     * "+886912345678", then "0912345678", loaded as javascript:cb("0912345678").
     */
    private void callJsFunction(String jsCallbackName, String phoneNumber) {
        final String url = "javascript:" + jsCallbackName + "(" + JSONObject.quote(phoneNumber.replaceAll("[ \\-().]", "").replaceFirst("^\\+?886", "0")) + ")";
        getWebView().loadUrl(url);
    }

    private void pickContact() {
        // The helper drives one of four callbacks: the rationale snackbar, with the helper's
        // listener on its OK action; a result or prior grant, which opens the picker; or denial,
        // which opens app settings.
        permissionRequester.requestPermissions(getActivity(), new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void showRationale(View.OnClickListener onClickListener) {
                snackbar = Snackbar.make(getView(), R.string.permission_snackbar_allow_read_contact, Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.ok), onClickListener);
                SnackbarStyleKt.setSnackbarNYStyle(snackbar);
                snackbar.show();
            }

            @Override
            public void onPermissionResult(PermissionResult permissionResult) {
                // Launches the system contact picker with request code 100, the code
                // onActivityResult handles.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, 100);
            }

            @Override
            public void onGranted() {
                // Granted before: the helper asks nothing and calls this, so the picker opens here.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 100);
            }

            @Override
            public void onDenied() {
                // Request code 101 makes the return from settings call pickContact again through
                // onActivityResult.
                AppSettingsOpener.openAppSettings(getActivity(), 101);
            }
        }, Manifest.permission.READ_CONTACTS);
    }
}
