package com.torlanix.referee.specify;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * OK of an error alert: closes the screen of the fragment.
 */
final class ErrorOkListener implements DialogInterface.OnClickListener {
    private final Fragment fragment;

    ErrorOkListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
