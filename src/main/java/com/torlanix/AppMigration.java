/*
 * Keeps migration settings in their own private preferences file and converts the stored register
 * date text into epoch milliseconds. A single shared instance is created the first time
 * getInstance is called.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the app migration preferences, such as the app register date.
 */
public final class AppMigration {

    private static AppMigration instance = null;

    SharedPreferences migrationPrefs;

    /**
     * Singleton of AppMigration.
     */
    public static AppMigration getInstance() {
        // The instance is created on the first call and reused after that, but the public
        // constructor still lets callers make separate instances.
        if (instance == null) {
            instance = new AppMigration();
        }
        return instance;
    }

    public AppMigration() {
        super();
        migrationPrefs = TorlaNixApp.application.getSharedPreferences("com.torlanix.app.migration", Context.MODE_PRIVATE);
    }

    public final long getAppRegisterTime() {
        String currentRegDate = migrationPrefs.getString("appRegisterDate", "2013/07/01 00:00");
        // The result stays 0 when the stored text does not match the resource date pattern, so
        // callers get 0 instead of an exception.
        long appRegisterTime = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TorlaNixApp.application.getResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm));
            Date curDate = simpleDateFormat.parse(currentRegDate);
            appRegisterTime = curDate.getTime();
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return appRegisterTime;
    }

}
