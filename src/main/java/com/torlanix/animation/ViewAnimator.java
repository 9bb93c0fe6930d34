package com.torlanix.animation;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A pair of views that move together: the top one and the one below it (LiftOnLayoutListener lifts
 * both by the top view's height once it is laid out).
 */
public final class ViewAnimator {
    final View topView;
    final View bottomView;

    public ViewAnimator(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    public static final class LiftOnLayoutListener implements View.OnLayoutChangeListener {
        final ViewAnimator animator;

        public LiftOnLayoutListener(ViewAnimator viewAnimator) {
            this.animator = viewAnimator;
        }

        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The listener removes itself first so it runs only once. Otherwise setLayoutParams below would
            // trigger another layout and call it again.
            this.animator.topView.removeOnLayoutChangeListener(this);
            // A top view 120 px tall gives both views translationY -120 and the bottom view bottomMargin
            // -120.
            this.animator.topView.setTranslationY((float)(-this.animator.topView.getHeight()));
            this.animator.bottomView.setTranslationY((float)(-this.animator.topView.getHeight()));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.animator.bottomView.getLayoutParams();
            layoutParams.bottomMargin = -this.animator.topView.getHeight();
            this.animator.bottomView.setLayoutParams(layoutParams);
        }
    }
}
