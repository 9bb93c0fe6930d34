/*
 * Lays out the minus button, the number and the plus button in one row, and keeps the quantity and
 * a maximum as plain fields. Callers attach their own click listeners to the public buttons and
 * call setQty to change what is shown.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity with minus and plus buttons. It only shows and keeps the numbers: the listeners set
 * on the buttons decide the steps and limits.
 */
public class QtyLayout extends LinearLayout {

    public final Button minusButton;
    public final Button plusButton;
    private final TextView qtyText;
    /**
     * Starts at 1, matching the text the constructor writes.
     */
    private int qty = 1;
    /**
     * Only stored and returned; it stays 0 until setMaxQty is called.
     */
    private int maxQty;

    public QtyLayout(Context context) {
        this(context, null);
    }

    public QtyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("\u2212");
        plusButton = new Button(context);
        plusButton.setText("+");
        qtyText = new TextView(context);
        qtyText.setGravity(Gravity.CENTER);
        // The number's box is at least 48dp wide, converted to pixels for the current screen
        // density.
        qtyText.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));
        addView(minusButton);
        addView(qtyText);
        addView(plusButton);
        setQty(1);
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        // Any int is stored and shown as it is, including zero or a negative value; limits are up
        // to the callers.
        this.qty = qty;
        qtyText.setText(String.valueOf(qty));
    }

    public int getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }
}
