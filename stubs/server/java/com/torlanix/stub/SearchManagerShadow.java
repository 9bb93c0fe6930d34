/*
 * The host's part (not the app's): a phone's SearchManager answers the searchable info of an
 * activity from the manifest's android.app.searchable meta-data and its res/xml file, so that a
 * SearchView's submit starts that activity with ACTION_SEARCH. Robolectric's answers none; this
 * shadow reads it as the phone does. robolectric.properties installs it for every run.
 */
package com.torlanix.stub;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

@Implements(SearchManager.class)
public class SearchManagerShadow extends ShadowSearchManager {

    @Implementation
    @Override
    protected SearchableInfo getSearchableInfo(ComponentName componentName) {
        Context context = RuntimeEnvironment.getApplication();
        try {
            return componentName == null ? null : SearchableInfo.getActivityMetaData(context,
                    context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
