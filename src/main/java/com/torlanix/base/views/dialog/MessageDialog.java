/*
 * The Builder gathers the title, message, cancelability and buttons: title and cancelable are
 * public fields set directly, the message is either assigned or read from a string resource, and
 * each button's text and listener are set together. Then show builds an AlertDialog from them and
 * displays it.
 */
package com.torlanix.base.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A message with up to two buttons.
 */
public final class MessageDialog {

    /**
     * Private, so the nested Builder is the only way in.
     */
    private MessageDialog() {
    }

    public static final class Builder {
        private final Context context;
        public String title;
        public CharSequence message;
        /**
         * Defaults to true, so back or a tap outside closes the dialog unless this is set to
         * false.
         */
        public boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The string is resolved at once through the builder's context and replaces any message
         * assigned before.
         */
        public Builder setMessage(@StringRes int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(text);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(text);
            negativeListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            // A null text means setPositiveButton was never called, so that button is left out. A
            // builder with neither button set shows a dialog with none.
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder.show();
        }
    }
}
