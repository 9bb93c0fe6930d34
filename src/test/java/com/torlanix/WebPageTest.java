/*
 * Runs the app under Robolectric against the shop server that ShopServerTest provides, and checks
 * the web pages it opens. Two tests launch through a long-form dynamic link whose "link" parameter
 * is the page. They wait for ContentFragmentHolderActivity, take the BaseWebFragment in
 * content_frame and check its WebView through Robolectric's shadow: the last loaded URL or data,
 * the cookie, the WebViewClient's override answers and the JS interface. The third test reaches
 * the shop's About us page through the side drawer. PhoneBook serves the contacts authority so
 * that the bridge's contact pick can be resolved.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.activity.DrawerActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.ContactJsBridgeFragment;
import com.torlanix.web.ExternalLinkWebFragment;
import com.torlanix.web.ExtraUrlWebFragment;
import com.torlanix.web.ShopInformationWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** S6: web pages opened from links and the side drawer, with the member's cookie, in-page links and the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ShopServerTest {
    @Test
    public void memberOpensTheQuestionPageWithTheAuthCookie() {
        // The member state is set before launch, so the auth cookie is checked as the app sets it
        // when it opens the page.
        memberLoggedIn();
        String page = "https://tw.shop.example/Question/QuestionInsert/0";
        AppDriver app = openLink(page);
        BaseWebFragment fragment = webPage(app);
        // A page on the shop's own host is expected in an ExtraUrlWebFragment. A page on another
        // host gets ExternalLinkWebFragment, as the next test shows.
        assertTrue(fragment instanceof ExtraUrlWebFragment);
        WebView webView = fragment.getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // The cookie is read for the shop's root URL, so it must have been set for the host and
        // not only for the question page's path.
        assertTrue(CookieManager.getInstance().getCookie("https://tw.shop.example/").contains("AUTH=member-auth-token"));

        // In the page, a link of another web page loads there; a link of an app page opens that page.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the WebView loads the URL itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://tw.shop.example/Question/Help"));
        // true means the app took the link over. The URL has the same shape as a campaign link to
        // activity 11, so the app must open the activity's detail screen next.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://tw.shop.example/ref/1/activity/11"));
        assertTrue(app.runUntil(() -> app.current() instanceof ActivityDetailActivity, 5000));
    }

    @Test
    public void anotherSitesPageGetsTheJsBridge() {
        String page = "https://partner.example.org/form";
        AppDriver app = openLink(page);
        BaseWebFragment fragment = webPage(app);
        assertTrue(fragment instanceof ExternalLinkWebFragment);
        WebView webView = fragment.getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // The interface registered under "Android" is the fragment itself. Calling its methods
        // here stands for calls made from the page's script.
        ContactJsBridgeFragment bridge = (ContactJsBridgeFragment) shadowOf(webView).getJavascriptInterface("Android");
        Activity activity = app.current();

        // GET_PHONE: the contact picker's choice goes back to the page's callback as a local number.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Granted beforehand, so the contacts permission check passes and GET_PHONE goes straight
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        bridge.GET_PHONE("fillPhone");
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers a result as if contact 7 had been chosen in the picker started above.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // PhoneBook gives "+886 912-345-678". The page must receive "0912345678": the country code
        // is replaced by a leading 0 and the spaces and dashes are dropped. The value reaches the
        // named callback through a javascript: URL.
        assertEquals("javascript:fillPhone(\"0912345678\")", shadowOf(webView).getLastLoadedUrl());

        bridge.SHARE_TEXT("Summer market", "See you there");
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
        // does, so the send intent is read from there.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("See you there", share.getStringExtra(Intent.EXTRA_TEXT));

        bridge.SET_BRIGHTNESS(0.3f);
        // Compared with a small tolerance because screenBrightness is a float.
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // A WhatsApp link without WhatsApp on the phone: a notice, and nothing is opened or loaded.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "whatsapp://send?text=hi"));
        assertTrue(app.visibleTexts().contains(activity.getString(R.string.alertdialog_message_not_install_whatsapp)));
        // null means that no intent was started for the WhatsApp link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The page is unchanged: the last load is still the GET_PHONE callback.
        assertEquals("javascript:fillPhone(\"0912345678\")", shadowOf(webView).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aboutUsSummaryOpensOnItsOwnPage() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        // A new install is first offered the shop's first-download present.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Not now"), 10000));
        // The offer is closed first so that the drawer and its rows can be reached.
        app.click("Not now");
        ((DrawerActivity) app.current()).openDrawer();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("My coupons"), 5000));
        RecyclerView sidebar = app.current().findViewById(R.id.sidebarview);
        // Scrolls to the list's last row, near which About us sits, so that the row is laid out
        // and can be clicked.
        sidebar.scrollToPosition(sidebar.getAdapter().getItemCount() - 1);
        // The store coupons entry gets its first-download badge meanwhile, which redraws the rows.
        app.settle(2000);
        app.click("About us");
        // 10 s of wall time: a loaded machine ran out of 5 s before the page showed.
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity
                && app.current().findViewById(R.id.shop_info_webview) != null, 10000));

        // A tap on the shop's summary opens it on a page of its own.
        WebView summary = app.current().findViewById(R.id.shop_info_webview);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, form a tap on the summary WebView.
        summary.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        summary.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(app.runUntil(() -> app.current() instanceof ShopInformationWebActivity, 5000));
        // The new screen holds its web fragment in webview_content_frame, not in content_frame.
        WebView page = ((BaseWebFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.webview_content_frame)).getWebView();
        // The summary is loaded as HTML data with a base URL and not as a URL, so it is read from
        // the last loadDataWithBaseURL call.
        assertEquals("<p>SampleBrand sells everyday goods made by small workshops.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Wraps the page in a long-form dynamic link, whose deep link travels in the "link" query
     * parameter. It waits up to 15 s for the holder activity that shows web pages.
     */
    private static AppDriver openLink(String page) {
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=" + page);
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 15000));
        return app;
    }

    /**
     * Fails with a ClassCastException if content_frame holds a fragment that is not a
     * BaseWebFragment.
     */
    private static BaseWebFragment webPage(AppDriver app) {
        return (BaseWebFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
    }

    /** The phone's contacts: contact 7 with one mobile number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // true reports the provider as loaded, so Robolectric can serve queries from it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query on a contact's own URI returns one row: the name and an id equal to the
            // URI's last segment, "7" for the picked contact.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
                contact.addRow(new Object[]{"Mei Lin", uri.getLastPathSegment()});
                return contact;
            }
            // Any other query is taken as the phone-number lookup. Only a selection ending in " =
            // 7" gets a number; any other contact gets an empty cursor.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (selection.endsWith(" = 7")) {
                phones.addRow(new Object[]{"+886 912-345-678"});
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No writes are supported: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
