/*
 * Hosts a child with id dropdown_content above a full-size mask view. Expanding slides that child
 * down over a dimmed mask, and collapsing slides it back up. onLayout places the content just
 * above the padded top so it starts out of view, and animateExpansion flips expanded, moves the
 * content with a property animation and drives its state from the mask's fade listener. The
 * animating flag is set in the fade's start callback and cleared in its end callback, and while it
 * is true calls do nothing. A content view that implements ISearchDropdownView receives this
 * layout after inflation so that it can call dismiss.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.torlanix.R;
import com.torlanix.searchview.DropdownContent;
import com.torlanix.searchview.ISearchDropdownView;
import com.torlanix.searchview.SearchDropdown;

/**
 * A layout that may be expanded and collapsed to show dropdown
 * content, with an animated fade effect.
 */
public class DropdownLayout extends RelativeLayout implements SearchDropdown {

    /**
     * True only between a fade's start and end callbacks. While it is set, animateExpansion and
     * toggleExpanded return at once.
     */
    private boolean animating = false;
    /**
     * This flag is flipped at the start of animateExpansion, before any animation runs.
     */
    public boolean expanded = false;
    private View maskView;
    private View contentView;
    /**
     * The content's measured height, recorded in onLayout. Expanding uses it as the distance to
     * slide the content down.
     */
    private int contentHeight;
    /**
     * The top edge passed to the latest onLayout. Collapsing animates translationY back to this
     * value.
     */
    private int contentTop;

    /**
     *  Callback interface for a listener who wants to know when the DropdownLayout is dismissed.
     */
    public interface DismissListener {
        /**
         * Observe the event when DropdownLayout dismiss.
         */
        void onDismiss();
    }

    /**
     * onExpand fires when the fade-in starts, and onCollapse fires when the fade-out ends.
     */
    public interface ToggleListener {
        //Correspond with onAnimationStart()
        void onExpand();

        //Correspond with onAnimationEnd()
        void onCollapse();
    }

    public DropdownLayout(Context context) {
        super(context);
        init();
    }

    public DropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropdownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DropdownLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Starts invisible. The mask is added here as the first child, so children inflated from XML
     * later draw above it.
     */
    private void init() {
        setVisibility(INVISIBLE);

        // mask's callback changes default dismiss event to consider animation
        maskView = new View(getContext());
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskParams);
        // The layout is invisible while collapsed, so in practice only an expanded dropdown sees
        // taps on the mask, and a tap collapses it.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss callback for a tap on the mask, but the toggle listener
                // still gets onCollapse.
                animateExpansion(null);
            }
        });
        this.addView(maskView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This needs inflation to be finished. If no child has this id, contentView stays null and
        // animateExpansion does nothing.
        contentView = this.findViewById(R.id.dropdown_content);
        if (contentView instanceof ISearchDropdownView) {
            ((ISearchDropdownView)contentView).setISearchDropdownView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed here by hand rather than by RelativeLayout's rules.
        contentTop = t;

        final int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            int h =  child.getMeasuredHeight();
            if (child.getId() == R.id.dropdown_content) {
                contentHeight = h;
                // The content's bottom sits at t plus the top padding and its top lies its own
                // height above the padding, so before any translation it is out of view. Example:
                // height 400, padding 0, t 0 gives top -400 and bottom 0, and expanding translates
                // it down by 400 so it spans 0 to 400.
                child.layout(l, contentHeight * -1 + this.getPaddingTop(), r, t + this.getPaddingTop());
            }
            else {
                // Every other child, the mask included, fills from t to b, shifted down by the top
                // padding.
                child.layout(l, t + this.getPaddingTop(), r, b + this.getPaddingTop());
            }
        }
    }

    public void setOffset(int offset) {
        // setPadding requests a new layout, so at the next onLayout every child moves down by
        // offset.
        this.setPadding(0, offset, 0, 0);
    }

    /**
     * Collapses or expands the DropdownLayout.
     *
     * @param callback Called after the collapse animation is finished
     */
    final public void animateExpansion(final DropdownLayout.DismissListener callback) {
        // The direction is read from expanded before the guards. Nothing changes, though, while a
        // fade is running or when there is no content.
        boolean expand = !expanded;

        if (animating) return;
        if (contentView == null) return;
        if (expand) {
            expanded = true;
            setVisibility(View.VISIBLE);

            // Making the layout and the content clickable lets them take taps while expanded, so
            // those taps do not pass through to views behind.
            setClickable(true);
            contentView.setClickable(true);
            // The mask gets a dimmed color, and it fades in below.
            maskView.setBackgroundColor(Color.parseColor("#99000000"));

            // Build fade animation
            Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            fadeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (toggleListener != null) {
                        toggleListener.onExpand();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    if (toggleListener != null) {
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            Animation enterAnim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.search_enter_top);
            enterAnim.setFillAfter(true);
            enterAnim.setFillEnabled(true);

            // The content slides down by its measured height over 300 ms, decelerating, which
            // moves it from above the top into view.
            contentView
                    .animate()
                    .setDuration(300L)
                    .translationY(contentHeight)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            // Only the mask's fade has a listener, so animating and the callbacks follow the
            // fade's timing, not the slide's.
            maskView.startAnimation(fadeAnim);
            return;
        }
        // This is the collapse path: the flag is cleared at once, before the fade-out starts.
        expanded = false;
        Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // At the end of the fade-out the layout becomes GONE and stops being clickable.
                setVisibility(View.GONE);
                setClickable(false);
                // The dismiss callback runs before the toggle listener's onCollapse.
                if (callback != null) {
                    callback.onDismiss();
                }
                if (contentView instanceof DropdownContent) {
                }
                if (toggleListener != null) {
                    toggleListener.onCollapse();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // unused
            }
        });
        // The mask's dim color is removed at once, so the fade-out plays on a transparent mask.
        maskView.setBackgroundColor(Color.TRANSPARENT);
        // The content slides back to translationY contentTop over 200 ms, which is shorter than
        // the expand slide.
        contentView.animate().setDuration(200L).translationY(contentTop).start();
        maskView.startAnimation(fadeAnim);
    }

    /**
     * Collapses if expanded; otherwise calls the callback directly.
     *
     * @param callback Runs after the process is complete
     */
    public final void toggleExpanded(DropdownLayout.DismissListener callback) {
        // Unlike animateExpansion, this never expands. While a fade runs the call is dropped,
        // callback included.
        if (animating) {
            return;
        }
        if (expanded) {
            animateExpansion(callback);
            return;
        }
        // When already collapsed, the callback runs at once, so callers get onDismiss in both the
        // expanded and the collapsed case.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public final void dismiss() {
        // Collapses without a callback, and does nothing when already collapsed.
        toggleExpanded(null);
    }

    public View getContent() {
        return contentView;
    }

    /**
     * Optional listener; while it is null, expanding and collapsing send no notifications.
     */
    private ToggleListener toggleListener;

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

}
