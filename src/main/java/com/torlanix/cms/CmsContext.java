/*
 * Static entry point for CMS settings: reads and stores the on/off flag in CmsConfig, swaps a CMS
 * main page in for a fragment when enabled, and saves server-supplied colors into CmsColorHelper's
 * caches and preferences. Most methods call CmsConfig.getInstance() directly, so CmsConfig must
 * already be set up, for example through initialize().
 */
package com.torlanix.cms;

import androidx.fragment.app.Fragment;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ColorKey;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * CMS 控制端
 */
public class CmsContext implements FragmentWrapper {
    /**
     * Returns the wrapper registered on the app's CMS config; the cast throws ClassCastException
     * if a different FragmentWrapper is registered.
     */
    public static CmsContext getCmsContext() {
        return (CmsContext) TorlaNixApp.cmsConfig.homeFragmentWrapper;
    }

    @Override
    public final Fragment wrapFragment(Fragment fragment, int type) {
        // Returns the given fragment unchanged when CMS is off; otherwise a new MainPageFragment
        // of the same type replaces it.
        return isCmsEnabled() ? MainPageFragment.newInstance(type) : fragment;
    }

    /** Makes sure the CMS settings are loaded, for callers that may run before the app's start. */
    public static void initialize() {
        if (CmsConfig.getInstance() == null) {
            CmsConfig.init(TorlaNixApp.application, AppConfig.cmsBlockEnabled.getValue());
        }
    }

    /** The home tab is a CMS page when CMS is on. */
    public static boolean isCmsHomepage() {
        return isCmsEnabled();
    }

    public static boolean isCmsEnabled() {
        return CmsConfig.getInstance().isCmsEnabled();
    }

    public static void setCmsEnabled(boolean enabled) {
        CmsConfig config = CmsConfig.getInstance();
        Boolean state = enabled;
        if (state == null) {
            ActionLogger.getInstance().log("CMS enable state get null");
            return;
        }
        // Persisted with commit(), which writes synchronously, before the in-memory flag is
        // updated.
        config.prefs.edit().putBoolean("com.torlanix.shopapp.cms.hascms", state).commit();
        config.cmsEnabled = state;
    }

    public static void applyColorMap(Map<String, Object> colorMap) {
        ColorKey[] colorKeys = ColorKey.values();
        CmsColorHelper colorHelper = CmsColorHelper.getInstance();
        if (colorMap != null) {
            for(Map.Entry<String, Object> entry : colorMap.entrySet()){
                // Non-string values are skipped: neither cached nor saved.
                if (entry.getValue() instanceof String) {
                    String key = entry.getKey();
                    String value = entry.getValue().toString();
                    boolean find = false;
                    // Linear, case-sensitive scan over the ColorKey enum names.
                    for (ColorKey colorKey : colorKeys) {
                        if (key.equals(colorKey.name())) {
                            find = true;
                            break;
                        }
                    }
                    // Known color keys with a "#RRGGBB" value go to the color cache, everything else to the override cache
                    if (find && Pattern.compile("#([A-F]|[a-f]|[0-9]){6}").matcher(value).matches()) {
                        (CmsColorHelper.colorCache).put(key,value);
                    } else {
                        (CmsColorHelper.overrideCache).put(key,value);
                    }
                    // Every string entry is saved under its own key, whichever cache took it; for
                    // example a known key with "#ff8800" goes to the color cache, while "#f80" or
                    // an unknown key goes to the override cache.
                    colorHelper.prefs.edit().putString(key, value).commit();
                }
            }
        }
    }
}
