/*
 * Finishes the header slide-in started by waitForHeaderMeasure. Unless the fragment's view was
 * destroyed meanwhile, it allows tab building from the shop introduction and triggers it.
 */
package com.torlanix.shopapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PageAnimationListener extends AnimatorListenerAdapter {
    final ShopMainFragment fragment;

    PageAnimationListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (fragment.destroyed) {
            return;
        }

        fragment.introAllowed = true;
        fragment.showShopIntroduction();
    }
}
