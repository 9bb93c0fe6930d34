package com.torlanix.base.utils.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.utils.DeviceUtils;
import com.torlanix.module.base.R;

public final class IntentNavigator implements LauncherModule {

    /**
     * This static field reads the application when the class loads, so ApplicationProvider must be
     * initialised before the class is first used.
     */
    private static final String PACKAGE_NAME = ApplicationProvider.getInstance().getApplication().getPackageName();
    private static final String URL_SCHEME = PACKAGE_NAME + ".scheme.module://%1$s/";
    Intent intent;

    public IntentNavigator(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final LauncherModule setEnabled(boolean enabled) {
        return null;
    }

    @Override
    public final void attach(@Nullable Context context) {
        if (context == null) {
            return;
        }

        // The homepage intent starts first, and then the target intent starts whether or not
        // memory is low.
        if (DeviceUtils.isLowMemory()) {
            final Intent homePageIntent = this.buildIntent(context);
            Toast.makeText(context, R.string.low_memory, Toast.LENGTH_SHORT).show();
            context.startActivity(homePageIntent);
        }
        context.startActivity(intent);
    }

    Intent buildIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(getHomepageUrl(context)));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setFlags replaces every flag with CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    private static String getHomepageUrl(Context context) {
        return String.format(URL_SCHEME, context.getString(R.string.scheme_homepage));
    }

    public static final class IntentNavigatorBuilder {

        private String host;
        private String path;
        Integer flags;
        Bundle extras;

        public IntentNavigatorBuilder(String host) {
            this.host = host;
        }

        public final IntentNavigator build() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String urlScheme = String.format(URL_SCHEME, host);
            if (path != null) {
                // The path is appended right after the trailing slash with no separator added:
                // path "detail" gives ".../shop/detail".
                urlScheme += path;
            }
            intent.setData(Uri.parse(urlScheme));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (flags != null) {
                // setFlags replaces the intent's flags rather than adding to them. A null flags
                // value leaves them as they are.
                intent.setFlags(flags);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }

            return new IntentNavigator(intent);
        }
    }
}
