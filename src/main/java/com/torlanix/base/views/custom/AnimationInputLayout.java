/*
 * Wraps one EditText created in code and stretched to the full width. Input type, text watchers,
 * text and focus are passed on to that EditText. playErrorAnimation shakes the whole layout from
 * side to side.
 */
package com.torlanix.base.views.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * An input field that shakes when its input is refused.
 */
public class AnimationInputLayout extends FrameLayout {

    private final EditText editText;

    public AnimationInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Only android:hint is read from the layout attributes. The TypedArray is recycled right
        // after reading, as the framework requires.
        TypedArray hintArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(hintArray.getText(0));
        hintArray.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** Takes the focus back when the page shows again. */
    public void resume() {
        editText.requestFocus();
    }

    public void pause() {
        editText.clearFocus();
    }

    public void playErrorAnimation(Animator.AnimatorListener listener) {
        // translationX runs 0, 24, -24, 12, -12, 0 pixels over 400 ms, so each swing is smaller
        // than the last and the view ends where it started.
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "translationX", 0, 24, -24, 12, -12, 0);
        shake.setDuration(400);
        // The caller's listener is attached before start, so it also receives the start callback
        // and learns when the shake is over.
        shake.addListener(listener);
        shake.start();
    }
}
