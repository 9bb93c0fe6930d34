/*
 * Animates a row's height each time it is tapped. Before the first draw, a one-shot pre-draw
 * listener records the short description's height and the row's own height, then sets the row to
 * the short description's height. Each click starts a ValueAnimator between those two recorded
 * heights, writes every frame into the row's layout params and requests layout, then flips the
 * listener's expanded flag.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.R;

public final class CollapsibleView {
    final TextView shortDescView;
    final View itemView;
    /**
     * Both heights are zero until the first pre-draw runs, so a click before then animates between
     * zeros.
     */
    int collapsedHeight;
    int expandedHeight;

    public CollapsibleView(View itemView) {
        this.itemView = itemView;
        this.shortDescView = itemView.findViewById(R.id.oversea_error_short_desc);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            // The flag starts false, so the first click takes the else branch: the row animates
            // from the short description's height up to the row height measured at first draw.
            boolean expanded;

            @Override
            public final void onClick(View v) {
                // When the flag is true the direction reverses, going from the measured row height
                // back down to the short description's height.
                if (this.expanded) {
                    final CollapsibleView collapsibleView = CollapsibleView.this;
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsibleView.collapsedHeight, collapsibleView.expandedHeight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
                            collapsibleView.itemView.getLayoutParams().height = animatedValue;
                            collapsibleView.itemView.requestLayout();
                        }
                    });
                    valueAnimator.start();
                } else {
                    final CollapsibleView collapsibleView = CollapsibleView.this;
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsibleView.expandedHeight, collapsibleView.collapsedHeight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
                            collapsibleView.itemView.getLayoutParams().height = animatedValue;
                            collapsibleView.itemView.requestLayout();
                        }
                    });
                    valueAnimator.start();
                }

                // The flag is flipped right after start, so clicks alternate direction even while
                // an animation is still running.
                this.expanded = !this.expanded;
            }
        });
        this.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                // The listener is removed first so the heights are captured only once, from the
                // first layout pass.
                CollapsibleView.this.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                CollapsibleView.this.expandedHeight = CollapsibleView.this.shortDescView.getHeight();
                CollapsibleView.this.collapsedHeight = CollapsibleView.this.itemView.getHeight();
                CollapsibleView.this.itemView.getLayoutParams().height = CollapsibleView.this.expandedHeight;
                CollapsibleView.this.itemView.requestLayout();
                // Returning false cancels this frame's draw, so the row is not shown at its old
                // height before the requested layout applies the new one.
                return false;
            }
        });
    }
}
