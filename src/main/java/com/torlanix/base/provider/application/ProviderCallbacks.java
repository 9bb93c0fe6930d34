package com.torlanix.base.provider.application;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.torlanix.data.ApiConfig;

/**
 * What the application hands to ApplicationProvider (set by AppInitializer.init).
 */
public interface ProviderCallbacks {

    Context getContext();

    ApiConfig getApiConfig();

    String getAppName();

    Drawable getLogo();

    Resources getResources();
}
