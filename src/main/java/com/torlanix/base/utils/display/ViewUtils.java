package com.torlanix.base.utils.display;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small helpers for view appearance.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Draws a line through the text (e.g. the suggested price next to the selling price), or
     * removes it.
     */
    public static void setStrikeThrough(TextView textView, boolean strikeThrough) {
        if (textView == null) {
            return;
        }
        if (strikeThrough) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Lets a product tile fill its column of the list.
     */
    public static void adjustViewSize(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
