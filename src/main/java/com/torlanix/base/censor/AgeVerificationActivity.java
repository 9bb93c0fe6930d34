package com.torlanix.base.censor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torlanix.R;

/**
 * Asks for the user's age at start when the shop requires it: confirming stores the answer (read
 * by AgeVerification) and goes on to the app; leaving closes the app.
 */
public class AgeVerificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_verification);
        findViewById(R.id.age_verification_confirm).setOnClickListener(v -> {
            getSharedPreferences(AgeVerification.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean(AgeVerification.KEY_VERIFIED, true).apply();
            finish();
        });
        findViewById(R.id.age_verification_leave).setOnClickListener(v -> finishAffinity());
    }
}
