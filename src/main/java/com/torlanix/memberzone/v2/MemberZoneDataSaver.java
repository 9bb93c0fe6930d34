/*
 * Saves member-zone API results as JSON strings in one private SharedPreferences file and reads
 * them back as objects. It also finds and decodes the member card image kept in the app's private
 * image directory. The pipeline in MemberZoneActivity writes through saveString and the two typed
 * save helpers, and getCrmMemberTierData reads one of those keys back.
 */
package com.torlanix.memberzone.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torlanix.AppInitializer;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class MemberZoneDataSaver {
    public final void saveDisplaySettings(VIPMemberDisplaySettings displaySettings) {
        saveString("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings",
                ApiUrls.gson.toJson(displaySettings));
    }

    public final void saveMemberDataRoot(VipMemberDataRoot memberData) {
        saveString("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdataroot",
                ApiUrls.gson.toJson(memberData));
    }

    /**
     * The image is always looked up as membercard.png inside the app-private "imageDir" directory.
     */
    public static File getMemberCardImageFile() {
        File cacheDir = AppInitializer.application.getDir("imageDir", Context.MODE_PRIVATE); //Creating an internal dir;
        return new File(cacheDir, "membercard.png");
    }

    /**
     * Returns null when the file is missing or unreadable, since the IOException is caught.
     * decodeStream can also return null for data it cannot decode.
     */
    public final Bitmap getMemberCardBitmap() {
        Bitmap b = null;

        try {
            File f = getMemberCardImageFile();
            try (FileInputStream in = new FileInputStream(f)) {
                b = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns null if the tier data was never saved under this key.
     */
    public final CrmMemberTierData getCrmMemberTierData() {
        String json = loadString("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata");
        return loadObject(json, CrmMemberTierData.class);
    }

    /**
     * A null string gives null rather than a parse attempt. Malformed JSON is left to Gson to
     * reject.
     */
    static <T> T loadObject(String json, Class<T> clazz) {
        if (json != null) {
            return ApiUrls.gson.fromJson(json, clazz);
        }

        return null;
    }

    void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadString already sees the value.
        editor.apply();
    }

    /**
     * The contains check makes an absent key return null explicitly.
     */
    String loadString(String key) {
        if (getPreferences().contains(key)) {
            return getPreferences().getString(key, null);
        }
        return null;
    }

    /**
     * Every call looks up the same named private file, so all instances share one store.
     * AppInitializer.application must already be set.
     */
    public static SharedPreferences getPreferences() {
        return AppInitializer.application.getSharedPreferences("com.torlanix.memberzone.v2.memberzonedatasaver.memberzonedata", Context.MODE_PRIVATE);
    }
}
