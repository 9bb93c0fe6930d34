/*
 * Handles Firebase Cloud Messaging callbacks. When a new token arrives, it sends the token to the
 * server through updateFcmToken and stores it locally only if the reply code is API0001. When a
 * message arrives, it copies the data payload into a Bundle and parses it into NotifyMessage
 * objects. It then picks a target activity by TargetType, wraps that in a PendingIntent and posts
 * notification id 1. The notification uses a big-picture style when image_url loads and a big-text
 * style otherwise, with title and texts styled by buildStyledText from payload keys. Afterwards it
 * raises a new-message preference flag, posts an EventBus event and logs the receipt to analytics.
 */
package com.torlanix.firebase;

import com.torlanix.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlanix.AppPreferences;
import com.torlanix.MainActivity;
import com.torlanix.TorlaNixApp;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.TrackingSessionProvider;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.navigator.argument.ProductPageArgumentProvider;
import com.torlanix.channel.NotificationChannelHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.type.NotifyType;
import com.torlanix.helper.CookieHelper;
import com.torlanix.helper.NotifyMessageParser;
import com.torlanix.helper.RedirectIntentBuilder;
import com.torlanix.helper.UiUtils;
import com.torlanix.notification.NotificationBuilderProvider;
import com.torlanix.notify.NotifyMessagePrefs;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.text.ForegroundColorDecorator;
import com.torlanix.text.TextEllipsizer;
import com.torlanix.text.TextHolder;
import com.torlanix.text.TextWrapper;
import com.torlanix.textformat.TextFormatter;

/**
 * Firebase Cloud Messaging 有變化時會在此接收
 */
public class TorlaNixFirebaseListenerService extends FirebaseMessagingService {
    private NotificationChannelHelper notificationHelper;

    @Override
    public void onNewToken(@NonNull final String token) {
        super.onNewToken(token);

        // Uses the application context, not the service, for the availability and cookie checks.
        Context context = TorlaNixApp.appContext;
        // Without Play Services the token is neither sent to the server nor saved locally.
        if (!UiUtils.isPlayServicesAvailable(context)) {
            return;
        }
        String sessionToken = TrackingSessionProvider.getInstance().session.getToken();
        String appId = AppConfig.INSTANCE.getAppId();

        // Only when an auth token exists is the new token pushed. Otherwise the method ends and
        // the stored token stays as it was.
        if (CookieHelper.hasAuthToken(context)) {
            TorlaNixApiClient.updateFcmToken(new AppPreferences().getGuid(), token, sessionToken, appId)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The cast assumes the subscriber delivers a ReturnCode. Any other type
                        // throws ClassCastException here.
                        ReturnCode returnCode = (ReturnCode) object;
                        // Success means the ReturnCode string equals API0001. Only then is the
                        // token saved, so a failed update keeps the previously stored token.
                        if (returnCode != null && ApiReturnCode.API0001.toString().equals(returnCode.ReturnCode)) {
                            AppPreferences preferences = new AppPreferences();
                            preferences.saveGcmToken(token);
                        } else {
                            // Failures are logged as exceptions, and the message tells a rejected
                            // code with its Message apart from a null result.
                            if (returnCode != null) {
                                ActionLogger.getInstance().logException(new Exception("onRequestFinished update error, ReturnCode: "
                                    + returnCode.ReturnCode + ", msg: " + returnCode.Message));
                            } else {
                                ActionLogger.getInstance().logException(new Exception("onRequestFinished register error, result is null"));
                            }
                        }
                    }
                });
        }
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Copies every payload entry into a Bundle as a String, so the parsers and the getString
        // calls with "" defaults below can read it.
        Bundle data = new Bundle();
        for(String key : remoteMessage.getData().keySet()) {
            data.putString(key, remoteMessage.getData().get(key));
        }

        notificationHelper = new NotificationChannelHelper();
        Intent gcmIntent;
        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = NotificationBuilderProvider.createBuilder(this);
        // This first content text is later overwritten by either the summary or the big text,
        // depending on whether an image loads.
        notificationBuilder.setContentText(data.getString("message",""));
        // The payload is parsed into two separate objects. notifyMessage only decides the
        // PendingIntent flags, while notifyMessageForTracking drives the routing and is packed
        // into the extras.
        NotifyMessage notifyMessage = NotifyMessageParser.parseNotifyMessage(data);
        NotifyMessage notifyMessageForTracking = NotifyMessageParser.parseNotifyMessage(data);
        // These extras carry the raw message text, the parsed message and its Cbd to whichever
        // activity the notification opens.
        Bundle extras = new Bundle();
        extras.putString("com.torlanix.gcm.message.text", String.valueOf(data.getString("message","")));
        extras.putParcelable("com.torlanix.gcm.notify.message", notifyMessageForTracking);
        extras.putSerializable("com.torlanix.gcm.message.cbd", notifyMessageForTracking.Cbd);

        // A null TargetType, MallHome, ShopHome and any unknown value all open MainActivity with
        // the same extras; only SalePage opens ProductPageActivity. Every branch adds the
        // welcome-page extras with TraceFR and the source "FromGcm".
        if (notifyMessageForTracking.TargetType == null) {
            putWelcomePageExtras(extras, notifyMessageForTracking.TraceFR);
            gcmIntent = new RedirectIntentBuilder().initIntent(this).putRedirectActivity(MainActivity.class).withExtras(extras).redirectIntent;
        } else if (notifyMessageForTracking.TargetType.equals(NotifyType.SalePage.name())) {
            // The shared extras go into the builder's bundle first, so the sale page id taken from
            // CustomField1 and the Normal kind are set on top of them and win if a key collides.
            ProductPageArgumentProvider.Builder builder = new ProductPageArgumentProvider.Builder();
            builder.bundle.putAll(extras);
            Bundle bundle = builder
                    .setSalePageId(UiUtils.parseInteger(notifyMessageForTracking.CustomField1))
                .setSalePageKindDef(SalePageKindDef.Normal.name())
                .bundle;
            putWelcomePageExtras(bundle, notifyMessageForTracking.TraceFR);
            gcmIntent = new RedirectIntentBuilder()
                    .initIntent(this)
                    .putRedirectActivity(ProductPageActivity.class)
                    .withExtras(bundle)
                    .redirectIntent;
            // Set the "hasParent" flag when navigating from a notification.
            gcmIntent.putExtra(RedirectIntentBuilder.hasParentKey, true);
        } else if (notifyMessageForTracking.TargetType.equals(NotifyType.MallHome.name()) || notifyMessageForTracking.TargetType.equals(NotifyType.ShopHome.name())) {
            putWelcomePageExtras(extras, notifyMessageForTracking.TraceFR);
            gcmIntent = new RedirectIntentBuilder().initIntent(this).putRedirectActivity(MainActivity.class).withExtras(extras).redirectIntent;
        } else {
            putWelcomePageExtras(extras, notifyMessageForTracking.TraceFR);
            gcmIntent = new RedirectIntentBuilder().initIntent(this).putRedirectActivity(MainActivity.class).withExtras(extras).redirectIntent;
        }

        PendingIntent contentIntent;

        // All four branches use request code 0 with FLAG_UPDATE_CURRENT, so a new message replaces
        // the extras of any pending intent whose Intent matches. Only the unknown-type branch adds
        // FLAG_ONE_SHOT, which lets its intent be sent once.
        if (notifyMessage.TargetType == null) {
            contentIntent = PendingIntent.getActivity(this, 0, gcmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (notifyMessage.TargetType.equals(NotifyType.SalePage.name())) {
            contentIntent = PendingIntent.getActivity(this, 0, gcmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (notifyMessage.TargetType.equals(NotifyType.MallHome.name()) || notifyMessage.TargetType.equals(NotifyType.ShopHome.name())) {
            contentIntent = PendingIntent.getActivity(this, 0, gcmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(this, 0, gcmIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        notificationBuilder.setContentIntent(contentIntent);

        Bitmap largeIcon = null;
        // A missing or empty image_url skips loading. A null bitmap from the loader also falls
        // through to the big-text branch.
        if (!"".equals(data.getString("image_url", ""))) {
            largeIcon = ImageLoader.getInstance(this).loadBitmap(data.getString("image_url", ""));
        }
        if (largeIcon != null) {
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
            bigPicStyle.bigPicture(largeIcon);

            // The picture branch uses buildSummary, which never ellipsizes. The text branch uses
            // buildBigText, which applies the "ms" length.
            notificationBuilder.setContentText(buildSummary(data));
            bigPicStyle.setSummaryText(buildSummary(data));
            notificationBuilder.setStyle(bigPicStyle);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            notificationBuilder.setContentText(buildBigText(data));
            bigTextStyle.bigText(buildBigText(data));
            notificationBuilder.setStyle(bigTextStyle);
            // Without a picture, the launcher icon is used as the large icon, so setLargeIcon
            // always receives a bitmap from one branch or the other.
            largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }
        notificationBuilder.setLargeIcon(largeIcon);
        // Title and ticker share the same styled title: "t" or the app name, with the tc and tb
        // styling.
        notificationBuilder.setContentTitle(buildTitle(data));
        notificationBuilder.setTicker(buildTitle(data));
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationBuilder.setChannelId("torlanix-notification");

        Notification notification = notificationBuilder.build();

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 1, so each new message replaces the notification already shown
        // instead of adding another.
        int sendNotificationId = 1;

        // On Android 8.0 and later a notification appears only if its channel exists, so the
        // channel is created before notify.
        NotificationChannelHelper.createNotificationChannel(this);
        mNotificationManager.notify(sendNotificationId, notification);


        NotifyMessagePrefs appPrefs = new NotifyMessagePrefs(TorlaNixApp.appContext);
        // The flag is raised only after the notification is posted. apply writes it
        // asynchronously.
        appPrefs.sharedPreferences.edit().putBoolean("com.torlanix.notifymessage.has.new.notify.message", true).apply();
        // Posts a plain String event so subscribers can react to a new message; EventBus delivers
        // it according to each subscriber's thread mode.
        de.greenrobot.event.EventBus.getDefault().post("onReceiveGcmMessage");


        // Parsed again only for its Cbd. The analytics call gets the unstyled title and the raw
        // message text.
        NotifyMessage messageCbdOnly = NotifyMessageParser.parseNotifyMessage(data);
        AnalyticsTracker.logNotificationReceived(getTitleText(data), data.getString("message", ""), messageCbdOnly.Cbd);
    }

    /**
     * 建立 summary
     */
    private CharSequence buildSummary(final Bundle notificationExtras) {
        // Reads the color from "mc" and the bold flag from "mb", and passes an empty ellipsize so
        // the summary keeps its full length.
        String messageColor = notificationExtras.getString("mc", "");
        String messageTextBold = notificationExtras.getString("mb", "");
        return buildStyledText(notificationExtras.getString("message", ""), messageColor, /* no ellipsize */ "", messageTextBold);
    }

    /**
     * 建立 bigText
     */
    private CharSequence buildBigText(final Bundle notificationExtras) {
        // Same keys as the summary, plus "ms", whose numeric value sets the ellipsize length for
        // the big text.
        String messageColor = notificationExtras.getString("mc", "");
        String messageTextBold = notificationExtras.getString("mb", "");
        String messageEllipsize = notificationExtras.getString("ms", "");
        return buildStyledText(notificationExtras.getString("message", ""), messageColor, messageEllipsize, messageTextBold);
    }

    /**
     * 建立不論哪種 style 共享的 title
     */
    private CharSequence buildTitle(final Bundle notificationExtras) {
        // The title reads its styling from "tc" and "tb" and is never ellipsized.
        String titleColor = notificationExtras.getString("tc", "");
        String titleTextBold = notificationExtras.getString("tb", "");
        return buildStyledText(getTitleText(notificationExtras), titleColor, /* no ellipsize */ "", titleTextBold);
    }

    /**
     * Returns "t" when it is present and non-empty. Example: a payload without "t", or with "t"
     * set to "", yields R.string.app_name.
     */
    private String getTitleText(final Bundle notificationExtras) {
        if (!"".equals(notificationExtras.getString("t", ""))) {
            return notificationExtras.getString("t");
        } else {
            return getString(R.string.app_name);
        }
    }

    /**
     * value comes from TraceFR and may be null, which putString stores as is. "FromGcm" marks a
     * notification as the source for the opened activity.
     */
    private static void putWelcomePageExtras(final Bundle extras, String value) {
        extras.putString("com.torlanix.welcomepageactivity.frcode", value);
        extras.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
    }

    /**
     * Wrappers apply in the order color, ellipsize, bold, so bold is outermost, and an empty
     * argument skips its step. Example: color "#FF0000", ellipsize "20" and bold "1" give red text
     * that is passed to TextEllipsizer with 20 and then bolded. Color.parseColor throws
     * IllegalArgumentException and Integer.parseInt throws NumberFormatException on malformed
     * values; such a step is then skipped.
     */
    private static CharSequence buildStyledText(String text, String color,
            String ellipsize, String textBold) {
        // TextHolder is the undecorated base, and each following step wraps the current formatter.
        TextFormatter textFormatter = new TextHolder(text);

        if (isNotEmpty(color)) {
            try {
                textFormatter = new ForegroundColorDecorator(textFormatter, Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // Malformed color: the text keeps its default color.
            }
        }

        if (isNotEmpty(ellipsize)) {
            try {
                textFormatter = new TextEllipsizer(textFormatter, Integer.parseInt(ellipsize));
            } catch (IllegalArgumentException e) {
                // Malformed length: the text is not ellipsized.
            }
        }

        // Any non-empty value turns bold on. Example: "mb" set to "0" still bolds the text,
        // because only emptiness is checked.
        if (isNotEmpty(textBold)) {
            textFormatter = new TextWrapper(textFormatter);
        }
        // format runs the whole decorator chain and returns the final styled CharSequence.
        return textFormatter.format();
    }

    /**
     * Every caller passes a value read with a "" default, so target is not null here.
     */
    private static boolean isNotEmpty(String target) {
        return !target.isEmpty();
    }
}
