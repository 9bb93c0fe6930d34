/*
 * Turns an incoming Intent into a NotifyMessage or a launcher name and hands it to a launcher
 * module built by the activity's ModuleFactory. handleIntent takes one of three paths. A URI with
 * a scheme is parsed into a target type and custom fields unless the FDL extra flag is set. An FDL
 * intent opens its data string by name. Otherwise a parcelled push message from the extras is
 * opened. openTarget and openUrl return without acting when no factory is available, and each
 * handled path writes a line to ActionLogger.
 */
package com.torlanix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.data.type.NotifyType;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.navigation.NaviUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Handle intent from other apps, push notification.
 *
 */
@Deprecated
public final class IntentTargetHelper {
    /**
     * The activity that launchers attach to and that the module factory is looked up from; it is
     * set once in the constructor.
     */
    private FragmentActivity activity;

    public IntentTargetHelper(FragmentActivity activity) {
        this.activity = activity;

    }

    /**
     * handle intent with extra data from push notification, deep link or dynamic link
     * return true means intent is already handled, else means it is not handled
     */
    @Deprecated
    public final boolean handleIntent(Intent intent) {

        // Handle intent from other apps
        String scheme = intent.getScheme();
        // The FDL flag takes priority over the scheme, so a flagged intent skips URI parsing even
        // when it carries a scheme.
        boolean fromFDL = intent.getExtras() != null && intent.getExtras().getBoolean("com.torlanix.welcomepageactivity.from.fdl");
        if(scheme != null && !fromFDL) {

            Uri uri = intent.getData();
            NotifyMessage msg = new NotifyMessage();
            String t;
            if("http".equals(scheme) || "https".equals(scheme)) {

                // For http and https, the third path segment becomes the target type and the
                // fourth becomes the custom field. For example, the path /a/b/coupon/42 gives
                // TargetType coupon and CustomField1 42, while shorter paths leave those fields
                // unset.
                List<String> paths = uri.getPathSegments();
                if(paths.size() > 2) {
                    msg.TargetType = paths.get(2);

                    if(paths.size() > 3) {
                        msg.CustomField1 = paths.get(3);
                    }
                }
            } else if (TorlaNixApp.application.getString(R.string.ref_scheme).equals(scheme)) {
                // For the app's own scheme, the host becomes the target type and all path segments
                // are joined. The list text [12, 34] loses its brackets, giving 12, 34 as the
                // custom field.
                t = uri.getPathSegments().toString();
                t = t.replace("[", "");
                t = t.replace("]", "");
                List<String> paths = new ArrayList<>();
                paths.add(uri.getHost());
                paths.add(t);
                if (paths.size() > 0) {
                    msg.TargetType = paths.get(0);
                    NotifyType type = NotifyType.from(msg.TargetType);
                    // Payment callbacks and third-party auth take their fields from the url,
                    // access_token and state query parameters instead of from the path.
                    if (isPaymentCallback(type)) {
                        msg.CustomField1 = uri.getQueryParameter("url");
                    } else if (type == NotifyType.ThirdPartyAuth) {
                        msg.CustomField1 = uri.getQueryParameter("access_token");
                        msg.CustomField2 = uri.getQueryParameter("state");
                    } else if (paths.size() > 1) {
                        msg.CustomField1 = paths.get(1);
                    }
                }
            } else if (TorlaNixApp.application.getString(R.string.face_book_ref_scheme).equals(scheme)) {
                t = uri.getPathSegments().toString();
                t = t.replace("[", "");
                t = t.replace("]", "");
                List<String> paths = new ArrayList<>();
                paths.add(uri.getHost());
                paths.add(t);
                if (paths.size() > 0) {
                    msg.TargetType = paths.get(0);
                    if (paths.size() > 1) {
                        msg.CustomField1 = paths.get(1);
                    }
                }
            } else if (scheme.contains(".scheme.module")) {
                // Any scheme containing .scheme.module is parsed the same host-and-path way.
                t = uri.getPathSegments().toString();
                t = t.replace("[", "");
                t = t.replace("]", "");
                List<String> paths = new ArrayList<>();
                paths.add(uri.getHost());
                paths.add(t);
                if (paths.size() > 0) {
                    msg.TargetType = paths.get(0);
                    if (paths.size() > 1) {
                        msg.CustomField1 = paths.get(1);
                    }
                }
            }
            // This runs for every scheme, so a scheme that matches no branch passes a message with
            // no fields set.
            openTarget(NaviUtils.getModuleFactory(activity), msg, activity);
            ActionLogger.getInstance().logMessage("IntentTargetHelper.handleTarget() called from DeepLink, intent.dataString: " + intent.getDataString());
            return true;

        } else if (fromFDL) {
            // The whole data string is used as a launcher name, and openUrl falls back to
            // AppSettingsOpener when no launcher matches it.
            openUrl(intent.getDataString());
            ActionLogger.getInstance().logMessage("IntentTargetHelper.handleTarget() called from FDL, intent.dataString: " + intent.getDataString());
            return true;

        }else {
            // Handle push notification target
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            }

            // The GCM key is checked first, and only that path logs a notification-open event,
            // passing the title as both name arguments. The O2O key is checked next. An intent
            // with neither key, or with no extras, returns false.
            if (extras.containsKey("com.torlanix.gcm.notify.message")) {
                NotifyMessage msg = extras.getParcelable("com.torlanix.gcm.notify.message");

                AnalyticsTracker.logNotificationOpened(
                        msg.Title,
                        msg.Title,
                        "push",
                        msg.TargetTypeCode,
                        msg.Cbd);

                openNotification(msg);
                ActionLogger.getInstance().logMessage("IntentTargetHelper.handleTarget() called from GCM, msg.TargetTypeCode: " + msg.TargetTypeCode);
                return true;

            } else if (extras.containsKey("com.torlanix.o2o.notify.message")) {
                NotifyMessage msg = extras.getParcelable("com.torlanix.o2o.notify.message");
                openNotification(msg);
                ActionLogger.getInstance().logMessage("IntentTargetHelper.handleTarget() called from GCM, msg.TargetTypeCode: " + msg.TargetTypeCode);
                return true;
            }
        }
        return false;
    }

    private void openNotification(NotifyMessage msg) {
        openTarget(NaviUtils.getModuleFactory(activity), msg, activity);
    }

    /**
     * Handle click push message and open target.
     */
    private static void openTarget(ModuleFactory factory, NotifyMessage msg, FragmentActivity parent) {
        // A missing factory or launcher ends the call silently, yet handleIntent still returns
        // true.
        if (factory == null) {
            return;
        }

        LauncherModule viewer = factory.createLauncherFromMessage(msg);
        if (viewer == null) {
            return;
        }
        if(viewer.isReady()) {
            parent.hasWindowFocus();
        }
        viewer.attach(parent);
    }

    private void openUrl(String target) {
        ModuleFactory factory = NaviUtils.getModuleFactory(activity);
        if (factory == null) {
            return;
        }

        LauncherModule viewer = factory.createLauncherFromName(target);

        if (viewer != null) {
            viewer.attach(activity);
        } else {
            // Names the factory does not recognize are passed as raw text to the settings opener.
            AppSettingsOpener.openAppSettings(activity, target, false);
        }
    }

    /**
     * These four pay confirm and cancel types are the callbacks that carry their address in the
     * url query parameter.
     */
    private static boolean isPaymentCallback(NotifyType type) {
        return (type == NotifyType.LinePayCancel ||
                type == NotifyType.LinePayConfirm ||
                type == NotifyType.PXPayConfirm ||
                type == NotifyType.PXPayCancel);
    }
}
