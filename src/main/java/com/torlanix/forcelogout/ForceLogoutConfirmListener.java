/*
 * Dialog button handler that calls refresh on the checker's DebugSettings and then opens the login
 * screen with the checker's context.
 */
package com.torlanix.forcelogout;

import android.content.DialogInterface;

import com.torlanix.base.utils.navigation.Navigator;

public final class ForceLogoutConfirmListener implements DialogInterface.OnClickListener {

    final ForceLogoutChecker checker;

    public ForceLogoutConfirmListener(ForceLogoutChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        checker.settings.refresh();
        Navigator.openLogin(checker.context, null, null);
    }
}
