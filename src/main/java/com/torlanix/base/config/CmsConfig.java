package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.torlanix.TorlaNixApp;
import com.torlanix.cms.FragmentWrapper;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's CMS state: whether this app shows CMS pages (the config's cmsBlockEnabled switch and
 * the shop's own CMS flag, which the splash stores through CmsContext.setCmsEnabled), the CMS
 * preferences, the last main page modules (shown when the page can't be loaded) and the wrapper
 * that turns the home tab into the CMS page.
 */
public final class CmsConfig {

    private static final String PREFS_NAME = "com.torlanix.cms.preference";
    private static final String KEY_HAS_CMS = "com.torlanix.shopapp.cms.hascms";
    private static final String KEY_MODULE_LIST = "com.torlanix.cms.preference.modulelist";

    private static CmsConfig instance;

    public final SharedPreferences prefs;
    /** The shop's CMS flag, as last received from the server. */
    public boolean cmsEnabled;
    /** CmsContext when it is installed: wraps the home tab's fragment. */
    public FragmentWrapper homeFragmentWrapper;
    private final boolean blockEnabled;

    private CmsConfig(Context context, boolean blockEnabled) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.blockEnabled = blockEnabled;
        this.cmsEnabled = prefs.getBoolean(KEY_HAS_CMS, false);
    }

    /**
     * Called once at start (AppInitializer), which then hands on its CMS context as the
     * homeFragmentWrapper.
     */
    public static void init(Context context, boolean blockEnabled) {
        CmsConfig config = new CmsConfig(context, blockEnabled);
        instance = config;
        TorlaNixApp.cmsConfig = config;
    }

    public static CmsConfig getInstance() {
        return instance;
    }

    public boolean isCmsEnabled() {
        return blockEnabled && cmsEnabled;
    }

    public boolean isEnabled() {
        return isCmsEnabled();
    }

    /** CMS theme colours apply only while CMS is on. */
    public boolean isColorSettingEnabled() {
        return isCmsEnabled();
    }

    /** The CMS category tree replaces the plain category list while CMS is on. */
    public boolean isCategoryTreeEnabled() {
        return isCmsEnabled();
    }

    public boolean isPromotionCategoryEnabled() {
        return isCmsEnabled();
    }

    /** Keeps the main page's modules, so the page can be shown when it can't be loaded. */
    public void putModuleList(List<CmsModuleWrapper<?>> moduleList) {
        prefs.edit().putString(KEY_MODULE_LIST, ApiUrls.gson.toJson(moduleList)).apply();
    }

    /** The modules last stored by putModuleList (empty when none). */
    public List<CmsModuleWrapper<?>> getModuleList() {
        String json = prefs.getString(KEY_MODULE_LIST, null);
        List<CmsModuleWrapper<?>> list = json == null ? null
                : ApiUrls.gson.fromJson(json, new TypeToken<List<CmsModuleWrapper<?>>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
