package com.torlanix.membercard;

import android.content.Context;

import com.torlanix.R;

/**
 * Texts of the shop's own member card, shown to members without a CRM tier card.
 */
public final class MemberCardHelper {
    private final Context context;

    public MemberCardHelper(Context context) {
        this.context = context;
    }

    /**
     * The card is named after the app.
     */
    public String getCardName() {
        return context.getString(R.string.app_name);
    }
}
