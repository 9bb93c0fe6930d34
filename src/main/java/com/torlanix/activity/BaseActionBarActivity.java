package com.torlanix.activity;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.torlanix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A toolbar screen whose title is set by text or resource and whose toolbar up button calls back
 * (BackListener, or a Kotlin function) instead of going up. The toolbar is the one set with
 * setSupportActionBar (R.id.activity_main_toolbar or R.id.toolbar in the screen's layout).
 */
public abstract class BaseActionBarActivity extends ToolbarActivity {

    /**
     * Called when the toolbar's up button is pressed.
     */
    public interface BackListener {
        void onBackClick();
    }

    public final void setActionBarTitle(String title) {
        setActionBarTitle2(title);
    }

    public final void setActionBarTitle(@StringRes int titleRes) {
        setActionBarTitleRes(titleRes);
    }

    public final void setBackListener(final BackListener listener) {
        Toolbar toolbar = findScreenToolbar();
        if (toolbar == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> listener.onBackClick());
    }

    public final void setBackButtonListener(final View.OnClickListener listener) {
        setBackListener(() -> listener.onClick(null));
    }

    public final void setNavigationListener(final Function0<Unit> listener) {
        setBackListener(listener::invoke);
    }

    private Toolbar findScreenToolbar() {
        Toolbar toolbar = findToolbar(R.id.activity_main_toolbar);
        return toolbar != null ? toolbar : findToolbar(R.id.toolbar);
    }
}
