/*
 * Static helpers that each wrap one Android framework sequence and keep no state between calls;
 * the only fields are three date-format string resource ids. The dialog and fragment helpers touch
 * views and the fragment manager, so they must run on the main thread. replaceFragment commits and
 * then executes pending transactions at once, so the new fragment is attached when it returns.
 */
package com.torlanix.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.activity.AnimationKey;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.utils.UrlUtils;
import com.torlanix.base.utils.share.ShareIntentBuilder;
import com.torlanix.base.utils.share.ShareLauncher;
import com.torlanix.base.views.navigation.TransactionSettings;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for screen size, toasts, dialogs, fragment swaps and geofences. Several read
 * TorlaNixApp.application directly, so those calls need the application to be set first.
 */
public final class UiUtils {

    /**
     * These are string resource ids, not patterns; they must be resolved with getString before
     * they can be used as formats.
     */
    private static final int dateFormatYmd = R.string.date_format_yyyy_mm_dd;
    private static final int dateFormatMdAhm = R.string.date_format_mm_dd_a_hh_mm;
    private static final int dateFormatYmdAhm = R.string.date_format_yyyy_mm_dd_a_hh_mm;

    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        // Display.getSize gives the app's usable size in pixels for the current rotation, so width
        // and height swap when the device rotates.
        final Display display = ((WindowManager) TorlaNixApp.application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public static int getScreenHeight() {
        final Display display = ((WindowManager) TorlaNixApp.application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when the lookup returns 0
        // (not found), the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int parseInteger(String s) {
        // Trims surrounding whitespace first, so " 42 " parses to 42; non-numeric text throws
        // NumberFormatException and null throws NullPointerException.
        return Integer.parseInt(s.trim());
    }

    @Deprecated
    public static boolean isZero(int i) {
        return i == 0;
    }

    public static void setAdjustPanInput(final Activity act) {
        // Pan mode shifts the window so the focused view stays visible, without resizing the
        // layout.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * The window resizes when the soft keyboard opens, so views above it stay visible.
     */
    public static void setAdjustResizeInput(final Activity act) {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Deprecated
    public static String formatDate(Date date, String pattern) {
        // SimpleDateFormat uses the default locale here; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getAppVersionName() {
        String appVersionName = "";
        // Returns an empty string if the package lookup fails.
        try {
            PackageInfo pInfo = TorlaNixApp.application.getPackageManager().getPackageInfo(TorlaNixApp.application.getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    public static void showLongToast(final Context context, final CharSequence text) {
        // Uses the application context, so the toast holds no reference to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(final Context context, final CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void replaceFragment(FragmentActivity activity, TransactionSettings transactionSettings) {
        // The transaction comes from transactionSettings.activity, but pending transactions are
        // executed on the activity argument, so both must be the same activity for the swap to
        // apply before this method returns.
        FragmentTransaction transaction
                = transactionSettings.activity.getSupportFragmentManager().beginTransaction();

        // Custom animations are set only when the map holds all four keys; a map missing any one
        // of them keeps the default transitions.
        if (transactionSettings.animations != null &&
                transactionSettings.animations.containsKey(AnimationKey.ENTER) &&
                transactionSettings.animations.containsKey(AnimationKey.EXIT) &&
                transactionSettings.animations.containsKey(AnimationKey.POP_ENTER) &&
                transactionSettings.animations.containsKey(AnimationKey.POP_EXIT)){
            transaction.setCustomAnimations(
                    transactionSettings.animations.get(AnimationKey.ENTER),
                    transactionSettings.animations.get(AnimationKey.EXIT),
                    transactionSettings.animations.get(AnimationKey.POP_ENTER),
                    transactionSettings.animations.get(AnimationKey.POP_EXIT));
        }

        transaction.replace(transactionSettings.containerId, transactionSettings.fragment);

        // With addToBackStack, Back returns to the previous fragment. Otherwise every back-stack
        // entry is popped right away before the commit, so the new fragment becomes the base
        // screen.
        if (transactionSettings.addToBackStack) {
            transaction.addToBackStack(transactionSettings.backStackName);
        } else {
            transactionSettings.activity
                    .getSupportFragmentManager()
                    .popBackStackImmediate(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Allows the commit even after the activity has saved its state, at the cost of losing
        // this change if the activity is recreated.
        transaction.commitAllowingStateLoss();

        // Runs the commit synchronously, so callers can look up the new fragment as soon as this
        // returns.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    public static void applyStrikeThrough(TextView textView) {
        // setFlags replaces all paint flags with the strike-through flag, which is why
        // anti-aliasing is turned back on right after.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        textView.getPaint().setAntiAlias(true);
    }

    @SuppressLint("NewApi")
    public static void showMessageDialog(
            final Context context,
            final String title,
            final String message,
            final boolean cancelable,
            final DialogInterface.OnClickListener listener) {
        final View view =
                LayoutInflater.from(context).inflate(
                        R.layout.alert_dialog, null);
        final TextView textView = (TextView) view
                .findViewById(R.id.text_view);
        // Selectable text lets the user copy the message from the dialog.
        textView.setTextIsSelectable(true);
        textView.setText(message);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context).setCancelable(cancelable)
                        .setTitle(title).setView(view);
        builder.setPositiveButton(context.getText(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button forwards to the passed listener when there is one; otherwise it only dismisses.
                DialogInterface.OnClickListener clickListener = listener;
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }

            }
        });

        // The dialog needs an activity context to show; an application context fails when the
        // window is added.
        builder.show();
    }

    @SuppressLint("NewApi")
    public static void showShareDialog(final Activity activity, final String title, final String message,
            final boolean cancelable) {
        final View view =
                LayoutInflater.from(activity).inflate(
                        R.layout.alert_dialog, null);
        final TextView textView = (TextView) view
                .findViewById(R.id.text_view);
        textView.setTextIsSelectable(true);
        textView.setText(message);
        // The share intent carries the same message text the dialog shows.
        final ShareLauncher shareAction = new ShareLauncher(new ShareIntentBuilder(
                message), activity);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity).setCancelable(cancelable)
                        .setTitle(title).setView(view);
        builder.setPositiveButton(activity.getText(R.string.share), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the share activity from the activity stored in the launcher; the dialog
                // closes by itself after a button click.
                shareAction.activity.startActivity(shareAction.intentBuilder.buildIntent());
            }
        });
        // The empty listener still closes the dialog, since dialog buttons dismiss it after any
        // click.
        builder.setNegativeButton(activity.getText(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    public static String convertUrlPath(String urlPath) {
        new UrlUtils();
        // Replaces every "/t/" with "/o/", e.g. "/t/123" becomes "/o/123"; a path without "/t/"
        // comes back unchanged.
        return urlPath.replace("/t/", "/o/");
    }

    public static boolean isPlayServicesAvailable(Context context) {
        int errorCode = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(context);
        // A device that needs a Play Services update still counts as available; every other error
        // code returns false.
        if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            return true;
        } else if (errorCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void logWithCaller(String logWithCaller) {
        // Does nothing unless the app settings report debug mode.
        boolean isDebug = ApplicationProvider.getInstance().getAppSettings().debugMode;
        if (!isDebug) {
            return;
        }

        // Index 0 of the trace is this method, so index 1 is the caller whose class and method are
        // used below.
        StackTraceElement[] traceElements = new Throwable().getStackTrace();
        if ((traceElements == null) || (traceElements.length <= 2)) {
            return;
        }
        // An empty message gives only "Class / method"; otherwise the message follows on a new
        // line after a CRLF.
        if (logWithCaller.isEmpty()) {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(traceElements[1].getClassName())
                    .append(" / ")
                    .append(traceElements[1].getMethodName());
        } else {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(traceElements[1].getClassName())
                    .append(" / ")
                    .append(traceElements[1].getMethodName())
                    .append("\r\n")
                    .append(logWithCaller);
        }
    }

    public static Geofence buildGeofence(O2OLBSGeoModel dataModel) {
        // The location id becomes the geofence request id, so two models with the same id give
        // fences with the same id. Latitude and longitude arrive as strings and are parsed here;
        // non-numeric text throws NumberFormatException.
        return new Geofence.Builder()
                .setRequestId(String.valueOf(dataModel.getLocationId()))
                .setTransitionTypes(dataModel.getTransitionType())
                .setExpirationDuration(dataModel.getExpirationDuration())
                .setCircularRegion(Double.parseDouble(dataModel.getLatitude()),
                        Double.parseDouble(dataModel.getLongitude()),
                        dataModel.getRadius())
                .build();
    }
}
