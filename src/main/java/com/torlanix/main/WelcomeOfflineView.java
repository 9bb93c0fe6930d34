/*
 * Builds the offline page in code as a centred vertical column: a message, a retry button, a
 * settings button and a progress spinner. Clicks are passed on to an OnOfflineClickListener, which
 * is read at click time, so it can be set after the view is built; without one, only the retry
 * button's spinner reacts. The host hides loadingView again once its retry finishes.
 */
package com.torlanix.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;

/**
 * The splash screen's page when the shop can't be reached: a message, a retry button and a button
 * to the settings.
 */
public class WelcomeOfflineView extends LinearLayout {

    /**
     * Callbacks for the host, one for each button.
     */
    public interface OnOfflineClickListener {
        void onSettingClick();

        void onRetryClick();
    }

    private OnOfflineClickListener listener;

    /** Shown while a retry runs; the splash hides it again. */
    public View loadingView;

    public WelcomeOfflineView(Context context) {
        this(context, null);
    }

    public WelcomeOfflineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24dp turned into pixels, e.g. density 2.0 gives 48 px of padding on every side.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText(R.string.welcome_offline_message);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button retry = new Button(context);
        retry.setText(R.string.welcome_offline_retry);
        retry.setOnClickListener(v -> {
            // The spinner is shown before the listener runs, so it appears even when no listener
            // is set.
            loadingView.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onRetryClick();
            }
        });
        addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button settings = new Button(context);
        settings.setText(R.string.welcome_offline_settings);
        settings.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSettingClick();
            }
        });
        addView(settings, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Added last, so it sits below the buttons; INVISIBLE rather than GONE keeps its space, so
        // showing it does not move the buttons.
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(INVISIBLE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier listener; passing null turns the button callbacks off.
     */
    public void setOnOffineClickListener(OnOfflineClickListener listener) {
        this.listener = listener;
    }
}
