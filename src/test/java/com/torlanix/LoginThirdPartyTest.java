package com.torlanix;

import static com.torlanix.LoginTest.finishLogin;
import static com.torlanix.LoginTest.page;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.base.activity.LoginChecker;
import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.login.checksum.IndependentThirdPartyLoginWebFragment;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M8: the third-party (SSO) web login of a shop that has it on. The test plays the SSO site's
 * part: its web page sends the web view to the success URL with the access token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginThirdPartyTest extends ShopServerTest {

    private static final String SUCCESS = "https://sso.example/v2/Login/ThirdpartyBasedOAuthSuccess?state=1&access_token=";

    @Test
    public void webLoginCatchesTheAccessTokenFromItsSuccessUrl() {
        server.setThirdPartyAuth(true);
        try {
            AppDriver app = new AppDriver().launch(null);
            assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member"), 15000));
            app.click("Member");
            // The login screen shows the web login instead of the phone page.
            assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity
                    && page(app) instanceof IndependentThirdPartyLoginWebFragment, 5000));
            WebView webView = ((IndependentThirdPartyLoginWebFragment) page(app)).getWebView();
            WebViewClient site = shadowOf(webView).getWebViewClient();
            // Other pages of the SSO site load in the web view, token or not.
            assertFalse(site.shouldOverrideUrlLoading(webView, "https://sso.example/authorize?access_token=sso-lin-2026"));
            // A success URL whose token has no member of the shop: the shop says so, no login.
            assertTrue(site.shouldOverrideUrlLoading(webView, SUCCESS + "sso-nobody"));
            assertTrue(app.runUntil(() -> app.visibleTexts().contains("This account is not a member of the shop yet."), 5000));
            assertFalse(LoginChecker.isLoggedIn());
            app.click("OK");
            // The web login loads the shop's SSO page again (its auth info, API3261).
            assertTrue(app.runUntil(() -> "https://sso.example/authorize?client=shop1".equals(shadowOf(webView).getLastLoadedUrl()), 5000));
            // The member's token (the path in another case) logs the member in.
            assertTrue(site.shouldOverrideUrlLoading(webView, SUCCESS.replace("/v2/Login/", "/V2/login/") + "sso-lin-2026"));
            finishLogin(app);
            assertTrue(LoginChecker.isLoggedIn());
        } finally {
            server.setThirdPartyAuth(false);
        }
    }

    @Test
    public void thirdPartyAppsReturnLinkLogsInAndOpensItsState() {
        // The third-party app's login sends the phone back to the app's own link with its access
        // token and the page to go on to (the state of its authorize link).
        AppDriver app = new AppDriver().launch("torlanix://ThirdPartyAuth?access_token=sso-lin-2026&state="
                + Uri.encode("https://tw.shop.example/ecoupon/list"));
        // The main screen hands the link on to the login screen, which logs in with the token.
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity || LoginChecker.isLoggedIn(), 10000));
        finishLogin(app);
        assertTrue(LoginChecker.isLoggedIn());
        assertTrue(app.runUntil(() -> app.current() instanceof CouponListActivity, 5000));
    }
}
