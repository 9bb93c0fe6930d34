/*
 * Finishes the take animation of an AvailableCouponCard: when an animation ends it switches the
 * card to the using state, shows the product button, then fades and slides the newly visible texts
 * into place. It reads the card's package-private fields and methods directly, and stores the new
 * AnimatorSet in the card's LoadingAnimator, replacing the one held there.
 */
package com.torlanix.module.coupon.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public final class CardAnimationEndListener extends AnimatorListenerAdapter {
    final AvailableCouponCard card;

    public
    CardAnimationEndListener(AvailableCouponCard card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Computed once so the state shown and the views animated agree: countdown title and text
        // when true, end-time text otherwise.
        boolean showCountdown = card.hasUseCountdown(card.coupon);

        card.showUsingState(showCountdown);
        card.showProductButton();

        // 補齊動畫
        LoadingAnimator animator = card.cardAnimator;
        ObjectAnimator countDownAnimator;
        ObjectAnimator countDownTitleAnimator;
        TextView countText = card.countdownText;
        TextView countTitleText = card.countdownTitleText;
        TextView endTimeText = card.endTimeText;
        TextView countTakenText = card.countdownTakenText;
        // Each view starts 40 px below its resting place and fully transparent and ends at rest
        // and opaque; the same two holders are shared by every animator built here.
        PropertyValuesHolder translationY =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 40.0F, 0);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        // The taken text animates in both branches; each animator here decelerates over 300 ms.
        ObjectAnimator countTakenAnimator =
                ObjectAnimator.ofPropertyValuesHolder(countTakenText, translationY, alpha);
        LoadingAnimator.configure(
                countTakenAnimator,
                new DecelerateInterpolator(),
                300);

        if (showCountdown) {
            // 有倒數計時顯示倒數計時
            countDownAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(countText, translationY, alpha);
            countDownTitleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(countTitleText, translationY, alpha);

            LoadingAnimator.configure(
                    countDownAnimator,
                    new DecelerateInterpolator(),
                    300);
            LoadingAnimator.configure(
                    countDownTitleAnimator,
                    new DecelerateInterpolator(),
                    300);

            // A fresh set is built each time so the countdown views and the taken text start
            // together.
            animator.animatorSet = new AnimatorSet();
            animator.animatorSet.playTogether(
                    countDownAnimator,
                    countDownTitleAnimator,
                    countTakenAnimator);
            animator.animatorSet.start();
        } else {
            // 沒有倒數計時顯示結束日期
            ObjectAnimator endTimeAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(endTimeText, translationY, alpha);
            LoadingAnimator.configure(
                    endTimeAnimator,
                    new DecelerateInterpolator(),
                    300);

            animator.animatorSet = new AnimatorSet();
            animator.animatorSet.playTogether(endTimeAnimator, countTakenAnimator);
            animator.animatorSet.start();
        }
    }
}
