package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.notify.NotifyMessagePrefs;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S4: a pushed message becomes a notification whose tap opens, through the splash, the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ShopServerTest {
    @Test
    public void messageOpensTheActivityItNamesAndANewTokenReachesTheServer() throws Exception {
        // Firebase renews the token the app got at its start.
        AppDriver app = launch();
        app.issuePushToken("fcm-token-2");
        String guid = new AppPreferences().getGuid();
        assertTrue(app.runUntil(() -> "fcm-token-2".equals(server.pushToken(guid)), 5000));

        Notification notification = push(app, "activity", "11");
        assertEquals("Summer market opens", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(new NotifyMessagePrefs(app.current()).hasNotifyMessage());

        tap(notification);
        assertTrue(app.runUntil(() -> app.current() instanceof ActivityDetailActivity, 15000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Summer market"), 5000));
    }

    @Test
    public void saleMessageOpensItsProductPage() throws Exception {
        AppDriver app = launch();
        tap(push(app, "salepage", "102"));
        assertTrue(app.runUntil(() -> app.current() instanceof ProductPageActivity
                && app.visibleTexts().contains("Ceramic mug"), 20000));
    }

    @Test
    public void messageOfAnUnknownTypeOpensHome() throws Exception {
        AppDriver app = launch();
        tap(push(app, "nosuchscreen", "11"));
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
        app.settle(2000);
        assertTrue(String.valueOf(app.current()), app.current() instanceof MainActivity);
    }

    /** Taps the notification: it opens the splash, which hands on to the message's screen. */
    private static void tap(Notification notification) throws Exception {
        assertEquals(WelcomePageActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        notification.contentIntent.send();
    }

    /** Starts the app and lets it reach the main screen. */
    private static AppDriver launch() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
        return app;
    }

    /** Hands a data message to the app as Firebase does, and returns the notification it posts. */
    private static Notification push(AppDriver app, String target, String id) {
        Bundle data = new Bundle();
        data.putString("t", "Summer market opens");
        data.putString("message", "Fresh fruit at the market this weekend");
        data.putString("o", target);
        data.putString("c", id);
        app.deliverPush(data);
        NotificationManager manager = (NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }
}
