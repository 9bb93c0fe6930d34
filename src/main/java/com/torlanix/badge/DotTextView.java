/*
 * Holds a tab title and a dot that its inflated children supply, found by id once inflation
 * finishes. setText and getTextView rely on that lookup having run first.
 */
package com.torlanix.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.R;

/**
 * A tab title with a dot beside it for something new on that tab (layout dotview).
 */
public class DotTextView extends FrameLayout {
    private TextView textView;
    /**
     * Callers show or hide the dot through this field directly, since the class has no setter for
     * it.
     */
    public View dotView;

    public DotTextView(Context context) {
        super(context);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null when the XML lacks the id, which leaves the field null.
        textView = findViewById(R.id.sidebar_card_badge_textview);
        dotView = findViewById(R.id.dotview_dot);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
