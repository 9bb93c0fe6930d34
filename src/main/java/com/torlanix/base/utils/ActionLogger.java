package com.torlanix.base.utils;

/**
 * The app's crash-report breadcrumbs and non-fatal reports. Each call goes to NyCrashlytics, and
 * nothing is sent until AppInitializer sets enabled.
 */
public final class ActionLogger {

    private static final ActionLogger INSTANCE = new ActionLogger();

    /**
     * Reports reach Crashlytics only while this is true.
     */
    public boolean enabled;

    public static ActionLogger getInstance() {
        return INSTANCE;
    }

    public static ActionLogger instance() {
        return INSTANCE;
    }

    private NyCrashlytics crashlytics() {
        NyCrashlytics crashlytics = NyCrashlytics.getInstance();
        crashlytics.setInitialized(enabled);
        return crashlytics;
    }

    public void logException(Throwable throwable) {
        crashlytics().logNonFatalException(throwable);
    }

    /**
     * A CMS card whose width/height ratio text could not be read.
     */
    public void logException(Exception e, String ratio) {
        crashlytics().logCmsCardInfoRatioError(e, String.valueOf(ratio));
    }

    public void logError(Throwable throwable) {
        crashlytics().logNonFatalException(throwable);
    }

    public void logMessage(String message) {
        crashlytics().logTempDebugMessage("message", String.valueOf(message));
    }

    public void log(String tag, String message) {
        crashlytics().logTempDebugMessage(String.valueOf(tag), String.valueOf(message));
    }

    /**
     * A force-logout version that is not in the form major.minor.patch.
     */
    public void log(String wrongVersion) {
        crashlytics().logForceLogoutHelperVersionBreakOutError(String.valueOf(wrongVersion));
    }

    /**
     * A CMS colour that is not configured, so the default is used.
     */
    public void log() {
        crashlytics().logCmsColorGetFailed();
    }

    public void logUrl(String url, String from) {
        crashlytics().logWebView(String.valueOf(url), String.valueOf(from));
    }

    public void logPlayServicesUnavailable() {
        crashlytics().logGooglePlayServiceTooOld();
    }

    public void logProductAction(int productId, String productName) {
        crashlytics().logAddToCart(productId, String.valueOf(productName));
    }

    public void logAttributeEvent(int priority, String name, String value) {
        crashlytics().log(priority, String.valueOf(name), String.valueOf(value));
    }

    public void logScreen(String screenName, String title) {
        crashlytics().logScreenView(String.valueOf(screenName), title);
    }

    public void logEvent(String category, String action, String label) {
        crashlytics().logEvent(String.valueOf(category), String.valueOf(action), String.valueOf(label));
    }

    public void logEventPair(String category, String action) {
        crashlytics().logEvent(String.valueOf(category), String.valueOf(action));
    }

    /**
     * The same logger under the name some callers use.
     */
    public static final class Logger {

        private Logger() {
        }

        public static ActionLogger getInstance() {
            return INSTANCE;
        }
    }
}
