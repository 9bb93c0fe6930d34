/*
 * Each AutoPlaceView is one level in a chain: setNextNotifier links it forward and, when the next
 * level is another AutoPlaceView, back. A choice sets propName and needsUpdate. update() then
 * marks the button, asks the next level to filter again, and tells the callback.
 * onPreviousLevelChanged collects the choices of all earlier levels and enables only the buttons
 * salePageSkuHelper allows. It drops this level's choice if its button is disabled, and then
 * passes the change on.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torlanix.product.sku.SalePageSkuHelper;
import com.torlanix.product.sku.SkuFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One SKU level's row of value buttons. A choice marks its button, tells the sheet, and lets the
 * next level offer only the values that still have a SKU on sale after the choices before it.
 * The row counts as selected once a value is chosen.
 */
public class AutoPlaceView extends LinearLayout implements SalePageSkuHelper.SkuPropertyObserver {

    public SkuPropertyAdapter buttonAdapter;
    public SalePageSkuHelper salePageSkuHelper;
    public SkuFlowLayout flowLayout;
    public int totalWidth;
    /** Set with a new choice: update() then marks it and hands it on. */
    public boolean needsUpdate;

    private SalePageSkuHelper.SkuSelectionListener callback;
    private String propName;
    private boolean clicked;
    private AutoPlaceView previous;
    private SalePageSkuHelper.SkuPropertyObserver next;

    public AutoPlaceView(Context context) {
        this(context, null);
    }

    public AutoPlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(SkuPropertyAdapter adapter) {
        this.buttonAdapter = adapter;
    }

    public void setSalePageSKUHelper(SalePageSkuHelper helper) {
        this.salePageSkuHelper = helper;
    }

    public void setCallback(SalePageSkuHelper.SkuSelectionListener callback) {
        this.callback = callback;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    @Override
    public String getPropName() {
        return propName;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Here propName holds the chosen value, so a level counts as selected exactly when it has one;
     * a choice cleared in onPreviousLevelChanged makes the level unselected.
     */
    @Override
    public boolean isSelected() {
        return propName != null;
    }

    @Override
    public void setNextNotifier(SalePageSkuHelper.SkuPropertyObserver next) {
        this.next = next;
        if (next instanceof AutoPlaceView) {
            ((AutoPlaceView) next).previous = this;
        }
    }

    /**
     * The next levels are filtered again before the callback runs, so the sheet reads their
     * updated choices.
     */
    public void update() {
        if (!needsUpdate) {
            return;
        }
        needsUpdate = false;
        markChoice();
        if (next != null) {
            next.onPreviousLevelChanged();
        }
        if (callback != null) {
            callback.onSkuChanged();
        }
    }

    @Override
    public void onPreviousLevelChanged() {
        // Walking back and inserting at the front puts the earliest level first. With Red chosen
        // on level one and M on level two, level three gets [Red, M].
        List<String> chosenBefore = new ArrayList<>();
        for (AutoPlaceView level = previous; level != null; level = level.previous) {
            chosenBefore.add(0, level.propName);
        }
        // If any earlier level has no choice yet, every button stays enabled.
        boolean whole = !chosenBefore.contains(null);
        for (View button : buttonAdapter.getButtons()) {
            String name = button.getTag().toString();
            button.setEnabled(!whole || salePageSkuHelper.isPropertyEnabled(chosenBefore, name));
            // A choice whose button has just become disabled is cleared, so isSelected turns
            // false.
            if (name.equals(propName) && !button.isEnabled()) {
                propName = null;
            }
        }
        markChoice();
        if (next != null) {
            next.onPreviousLevelChanged();
        }
    }

    private void markChoice() {
        for (View button : buttonAdapter.getButtons()) {
            button.setSelected(button.getTag().toString().equals(propName));
        }
    }
}
