/*
 * Adapts the shared CommonEmptyView to this app by supplying the global style color and adding
 * visibility helpers.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.views.custom.CommonEmptyView;

public class TorlanixEmptyView extends CommonEmptyView {

    public TorlanixEmptyView(Context context) {
        super(context);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getGlobalStyleColor() {
        // The color is read from StyleColors on each call rather than stored in the view.
        return StyleColors.getGlobalStyleColor();
    }

    public final void show() {
        this.setVisibility(VISIBLE);
    }

    public final void hide() {
        // GONE is used rather than INVISIBLE, so the hidden view takes no layout space.
        this.setVisibility(GONE);
    }

    /**
     * Starts hidden and without a button; the list shows it when it has nothing to show.
     */
    public final void init() {
        // The button is hidden before the view itself and stays hidden when show later makes the
        // view visible, because show only changes the view's own visibility.
        hideEmptyButton();
        hide();
    }
}
