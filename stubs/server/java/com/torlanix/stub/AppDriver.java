/*
 * The host's part of starting the app under Robolectric, for the start command and the tests: it
 * runs the launcher activity as a phone would, follows each activity that the app starts (explicit
 * or resolved through the manifest's intent filters), and reads what the screen shows.
 */
package com.torlanix.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlanix.activity.DrawerActivity;
import com.torlanix.base.activity.LocationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppDriver {
    /** The activities started in this JVM (by any driver). */
    private static final List<Activity> STARTED = new ArrayList<>();
    private Activity current;
    /** The started activities, the current one last. */
    private final List<Activity> stack = new ArrayList<>();
    /** The controllers of the stack's activities, in the same order. */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Bitmap frame;

    /**
     * Runs the launcher activity, with the link as its data when one is given; an app's own scheme
     * link starts the activity that it resolves to.
     */
    public AppDriver launch(String link) {
        // A launch is a new process: the activities of an earlier run leave the app's activity heap.
        STARTED.forEach(com.torlanix.base.activity.ActivityHeapHelper::removeActivity);
        STARTED.clear();
        // ... the app's singleton that keeps an earlier run's preferences (the app's register
        // date, which the first-download coupons are checked against) is made anew, and the
        // tracker's last screen (a view's view_from) is none yet.
        try {
            Field migration = com.torlanix.AppMigration.class.getDeclaredField("instance");
            migration.setAccessible(true);
            migration.set(null, null);
            Field lastScreen = com.torlanix.analytics.AnalyticsTracker.class.getDeclaredField("currentScreenName");
            lastScreen.setAccessible(true);
            lastScreen.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // ... and the cart module that the cart's screens reach by its static getter is this app's
        // (NyApp makes it on first use), not an earlier run's with that run's cart.
        try {
            Field cartModule = com.torlanix.module.shoppingcart.ShoppingCartModule.class.getDeclaredField("instance");
            cartModule.setAccessible(true);
            cartModule.set(null, ((com.torlanix.NyApp) app).getSessionModule());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // So is the coupon module (made, it is the static instance), which reads this app's login.
        ((com.torlanix.NyApp) app).getBootstrapModule();
        createProviders(app);
        // Play services here give no advertising id: binding to that service fails at once.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A phone has an ANDROID_ID; Robolectric's device has none until one is set.
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7e1c0d2b3f4e69");
        }
        // As Firebase does once the app's process starts, the app gets its push token.
        if (pushTokens(app).getString(pushTokenKey(app), null) == null) {
            issuePushToken("fcm-" + Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        Uri data = link == null || link.isEmpty() ? null : Uri.parse(link);
        if (data != null && !"http".equals(data.getScheme()) && !"https".equals(data.getScheme())) {
            // An app's own scheme link starts the activity that the manifest resolves it to.
            start(new Intent(Intent.ACTION_VIEW, data));
            return this;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (data != null) {
            // A web link (or a dynamic link) reaches the launcher, the splash.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(data);
        }
        start(intent);
        return this;
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    private static void createProviders(Application app) {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the activity that the intent names or that the manifest resolves it to; as on a phone,
     * only activities that the manifest declares start.
     */
    public Activity start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no activity for " + intent);
        }
        ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent.setComponent(component);
        // A singleTop activity on top takes the intent as a new one (a search submitted from its page).
        if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && current != null
                && current.getComponentName().equals(component)) {
            controllers.get(controllers.size() - 1).newIntent(intent);
            return current;
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            STARTED.add(current);
            stack.add(current);
            controllers.add(controller);
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run (main looper and its background calls) and follows the activities it
     * starts, until the condition holds or the time runs out; false when it ran out.
     */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        // The time runs out once it has passed both on the wall clock (for the background calls)
        // and on the app's clock (so that a loaded machine's slow steps still run the app as long).
        long appTime = 0;
        while (true) {
            // The app's clock moves on with the wait, so its delayed work and animations run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            appTime += 20;
            drawFrame();
            List<Intent> started = startedActivities();
            if (!started.isEmpty()) {
                started.forEach(this::start);
                continue;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            // A finished activity is seen as finishing by the condition first, then leaves.
            if (current != null) {
                revealIfFinished();
            }
            if (System.currentTimeMillis() > deadline && appTime > timeoutMillis) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Draws the screen once, as a phone does each frame: views that move in their drawing pass
     * (a drawer sliding open, a scroller) go on moving.
     */
    private void drawFrame() {
        if (current == null) {
            return;
        }
        View root = current.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /**
     * Presses back: the current activity handles it, and once it finishes, the activity under it
     * is the current one again.
     */
    public void back() {
        current.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        revealIfFinished();
    }

    /**
     * Once the current activity finishes (by back or by itself), the one under it is the current one
     * again, and comes back to the front as on a phone: it pauses and resumes (a coupon tapped
     * before logging in is collected when the coupon centre resumes).
     */
    private void revealIfFinished() {
        if (current.isFinishing() && stack.size() > 1) {
            controllers.remove(stack.indexOf(current));
            stack.remove(current);
            current = stack.get(stack.size() - 1);
            if (!current.isFinishing()) {
                controllers.get(controllers.size() - 1).pause().resume();
            }
        }
    }

    /** Turns the phone: the current activity is made anew from its saved state, as on a phone. */
    public void rotate() {
        ActivityController<? extends Activity> controller = controllers.get(controllers.size() - 1);
        controller.recreate();
        stack.set(stack.size() - 1, current = controller.get());
        STARTED.add(current);
    }

    /** Lets the app run for the given time, following the activities it starts. */
    public void settle(long millis) {
        runUntil(() -> false, millis);
    }

    public Activity current() {
        return current;
    }

    /** Opens the main screen's side drawer once the home page shows; answers whether it opened. */
    public boolean openSideDrawer() {
        if (!runUntil(() -> current instanceof DrawerActivity && visibleTexts().contains("All products"), 30000)) {
            return false;
        }
        ((DrawerActivity) current).openDrawer();
        DrawerLayout drawer = ((DrawerActivity) current).getDrawerLayout();
        return runUntil(() -> drawer.isDrawerOpen(GravityCompat.START), 5000);
    }

    /** The texts that the current activity, and a dialog over it, show. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View view : shownViews()) {
            if (view instanceof TextView) {
                String text = ((TextView) view).getText().toString().trim();
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
                texts.add("[" + view.getContentDescription() + "]");
            }
        }
        return texts;
    }

    /** Taps the shown view (on the screen or a dialog over it) that shows this text. */
    public void click(String text) {
        View found = null;
        for (View view : shownViews()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found = view;
            }
        }
        if (found == null) {
            throw new IllegalStateException("nothing shows " + text);
        }
        // As a finger's tap, it goes to the first view from the text up that takes taps; a list's
        // row takes it as the list's item click.
        while (!found.isClickable() && found.getParent() instanceof View) {
            if (found.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) found.getParent();
                int position = list.getPositionForView(found);
                list.performItemClick(found, position, list.getItemIdAtPosition(position));
                return;
            }
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** The activity whose window a dialog shows over. */
    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown views of the current activity, then of a dialog over it, in drawing order. */
    public List<View> shownViews() {
        List<View> views = new ArrayList<>();
        if (current != null) {
            collect(current.getWindow().getDecorView(), views);
        }
        // Every dialog showing over it, the topmost last (the start's announcement and the home
        // page's coupon popup come in either order).
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownerOf(dialog) == current) {
                collect(dialog.getWindow().getDecorView(), views);
            }
        }
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (!view.isShown()) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    /**
     * Plays the phone's part when Firebase issues a new push token: the instance id keeps it where
     * firebase-iid 20.1.5 keeps its token (so FirebaseInstanceId.getToken() gives it), and the app's
     * messaging service is told of it.
     */
    public void issuePushToken(String token) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application but keeps the libraries' statics: the
        // instance id's token store (firebase-iid 20.1.5 keeps it in the static field zzb) is set
        // up on this application, as a new process would have it.
        try {
            Field store = FirebaseInstanceId.class.getDeclaredField("zzb");
            Constructor<?> create = store.getType().getDeclaredConstructor(Context.class);
            store.setAccessible(true);
            create.setAccessible(true);
            store.set(null, create.newInstance(app));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        pushTokens(app).edit().putString(pushTokenKey(app), token).commit();
        messagingService().onNewToken(token);
    }

    /** Where firebase-iid 20.1.5 keeps its tokens, and the key of the app's sender's token. */
    private static SharedPreferences pushTokens(Application app) {
        return app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    private static String pushTokenKey(Application app) {
        return "|T|" + app.getString(app.getResources().getIdentifier("gcm_defaultSenderId", "string", app.getPackageName())) + "|*";
    }

    /**
     * Plays the phone's location: the member allows the app to locate, the GPS provider of
     * Robolectric's location manager is on with this fix, and the fused location provider of Play
     * services hands it to the app's location listener (LocationProvider), as it does with each
     * update.
     */
    public void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        LocationProvider.getInstance().onLocationChanged(fix);
    }

    /**
     * As a new process of the app starts without a fix: Robolectric keeps the app's statics
     * between tests, the location provider's singleton with its last fix among them.
     */
    public static void forgetLocation() {
        try {
            Field instance = LocationProvider.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a data message to the app's messaging service, as Firebase does when one arrives. */
    public void deliverPush(Bundle data) {
        messagingService().onMessageReceived(new RemoteMessage(data));
    }

    /** The service that the manifest names for Firebase's messaging events, created as the system does. */
    private static FirebaseMessagingService messagingService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no service for " + intent);
        }
        try {
            return Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class), intent)
                    .create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The activities started since the last look, in the order they were started (as Android
     * stacks those of one startActivities call: the last one on top). Robolectric hands out the
     * latest first.
     */
    private static List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }
}
