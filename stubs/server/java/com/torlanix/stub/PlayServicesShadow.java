/*
 * The host's part (not the app's): the phone that the app runs on has Google Play services, as a
 * phone in a shop's hands does. Robolectric's Android has none, so this shadow answers that they
 * are there and up to date. robolectric.properties installs it for every run.
 */
package com.torlanix.stub;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
