/*
 * Turns a button into a loading indicator. startLoading blanks the button text, shows the given
 * view and spins it without end. The running animator stays in a public field so callers can
 * cancel it later.
 */
package com.torlanix.module.coupon.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;

public final class LoadingAnimator {

  public ObjectAnimator rotationAnimator;
  public AnimatorSet animatorSet;

  LoadingAnimator() {

  }

  public static void configure(ObjectAnimator objectAnimator, Interpolator interpolator, int durations) {
    objectAnimator.setInterpolator(interpolator);
    objectAnimator.setDuration(durations);
  }

  final void startLoading(Button button, View imageView) {
    button.setText("");
    imageView.setVisibility(View.VISIBLE);
    // Animates from the view's current rotation to 720 degrees, which is two turns when starting
    // at 0, in 600 ms per cycle. A decelerate factor of 1.3 slows each cycle more sharply than the
    // default, then RESTART jumps back to the start value.
    rotationAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 720);
    rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    configure(rotationAnimator, new DecelerateInterpolator(1.3f), 600);
    rotationAnimator.start();
  }
}
