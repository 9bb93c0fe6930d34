package com.torlanix.animation;

import android.view.View;

/**
 * A pair of views that move together: the top one and the one below it (ViewAnimator$4 lifts
 * both by the top view's height once it is laid out).
 */
public final class ViewAnimator {
    final View topView;
    final View bottomView;

    public ViewAnimator(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }
}
