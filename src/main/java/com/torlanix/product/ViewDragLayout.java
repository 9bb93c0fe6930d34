/*
 * A two-page vertical container: child 0 is the top page and child 1 the bottom page, each laid
 * out at the full height of this view and moved with a ViewDragHelper. Dragging either page shifts
 * the other by the same dy, so the two travel edge to edge. On release, a speed or distance over
 * 100 px switches pages: this sets currentPage, notifies the listener and logs an analytics event;
 * otherwise the page slides back. onInterceptTouchEvent leaves touches to the scrollable view
 * inside each page, found through the ndl_topViewID and ndl_bottomViewID attributes, until that
 * view cannot scroll further toward the other page. currentPage is saved in instance state and
 * decides where onLayout places the pages.
 */
package com.torlanix.product;

import com.torlanix.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.torlanix.analytics.AnalyticsTracker;

/**
 * 商品頁面第一頁和第二頁主體
 */
public class ViewDragLayout extends ViewGroup
{
    ViewDragHelper dragHelper;
    private View topView;
    View bottomView;
    /**
     * Looked up on the first intercept that needs them, then cached.
     */
    private View topScrollView;
    private View bottomScrollView;
    /**
     * Stay -1 when the attributes are absent; findViewById(-1) then returns null, and the
     * intercept logic treats the page as having no inner scroll view.
     */
    private int topViewId = -1;
    private int bottomViewId = -1;
    private OnScreenSelectedListener screenSelectedListener;
    /**
     * 0 means the top page is on screen, 1 means the bottom page is.
     */
    private int currentPage = 0;
    /**
     * Set in onLayout from the top page's measured height; it is the distance a switch slides on
     * release.
     */
    private int topViewHeight;

    public interface OnScreenSelectedListener
    {
        void onScreenSelected(int pageIndex);
    }

    public ViewDragLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewDragLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    public ViewDragLayout(Context context)
    {
        this(context, null);
        init(null, 0);
    }

    public ViewDragLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        // A sensitivity of 1.0f keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ProductDragLayout, defStyle, 0);

        topViewId = a.getResourceId(R.styleable.ProductDragLayout_ndl_topViewID, -1);
        bottomViewId = a.getResourceId(R.styleable.ProductDragLayout_ndl_bottomViewID, -1);

        a.recycle();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The XML must declare exactly the two pages in this order; onLayout and the drag callback
        // use them without null checks.
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Both children get this view's own specs, and this view takes the full spec size in each
        // direction.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(
                resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // With a height of 1920, page 0 puts the top page at 0–1920 and the bottom page at
        // 1920–3840. Page 1 puts the top page at -1920–0 and the bottom page at 0–1920.
        if (currentPage == 0)
        {
            topView.layout(0, 0, r - l, b - t);
            topViewHeight = topView.getMeasuredHeight();
            bottomView.layout(0, topViewHeight, r - l, topViewHeight * 2);
        }
        else if (currentPage == 1)
        {
            topView.layout(0, -(b - t), r - l, 0);
            topViewHeight = topView.getMeasuredHeight();
            bottomView.layout(0, 0, r - l, topViewHeight);
        }
    }

    @Override
    public void computeScroll()
    {
        // Each frame advances the running slide; posting another frame keeps computeScroll being
        // called until settling ends.
        if (dragHelper.continueSettling(true))
        {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void setCurrentPageIndex(int pageIndex)
    {
        this.currentPage = pageIndex;
        if (screenSelectedListener != null)
        {
            screenSelectedListener.onScreenSelected(pageIndex);
        }
    }

    final class DragCallback extends ViewDragHelper.Callback
    {
        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            // Any child can be captured, so either page can be dragged.
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child)
        {
            return child.getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            // The top page may only move up (top ≤ 0) and the bottom page only down (top ≥ 0), so
            // a drag can only head toward the other page.
            if (child == topView)
            {
                if (top > 0)
                {
                    top = 0;
                }
            }
            else if (child == bottomView)
            {
                if (top < 0)
                {
                    top = 0;
                }
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            if (changedView == topView)
            {
                // Moving the other page by the same dy keeps the two pages edge to edge during
                // both drag and settle.
                bottomView.offsetTopAndBottom(dy);
            }
            else if (changedView == bottomView)
            {
                topView.offsetTopAndBottom(dy);
            }
            ViewCompat.postInvalidateOnAnimation(ViewDragLayout.this);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            // These defaults mean a release below the thresholds slides the page back to top 0 and
            // leaves currentPage as it was.
            int screenIndex = 0;
            int top = 0;
            if (releasedChild == topView)
            {
                // The switch happens when yvel is below -100 or the page has moved more than 100 px
                // from rest.
                if (yvel < -100 || Math.abs(releasedChild.getTop()) > 100)
                {
                    // For example, releasing the top page at top -150 with little speed passes the
                    // distance test, so it slides to -topViewHeight and the bottom page follows to
                    // 0.
                    currentPage = 1;
                    top = -topViewHeight;
                    screenIndex = 1;
                    setCurrentPageIndex(screenIndex);
                    AnalyticsTracker.logCategoryEvent(
                            getContext().getString(R.string.ga_category_product_page),
                            getContext().getString(R.string.ga_action_product_page_page_change),
                            getContext().getString(R.string.ga_label_product_page_page_change_first_to_second));
                }
            }
            else if (releasedChild == bottomView)
            {
                // A bottom page released at top 80 and yvel 50 slides back to 0; released at top
                // 120, it slides to topViewHeight, which brings the top page back to 0.
                if (yvel > 100 || releasedChild.getTop() > 100)
                {
                    currentPage = 0;
                    top = topViewHeight;
                    screenIndex = 0;
                    setCurrentPageIndex(screenIndex);

                    AnalyticsTracker.logCategoryEvent(
                            getContext().getString(R.string.ga_category_product_page),
                            getContext().getString(R.string.ga_action_product_page_page_change),
                            getContext().getString(R.string.ga_label_product_page_page_change_second_to_first));
                }
            }
            // smoothSlideViewTo returns true when there is distance to cover; computeScroll then
            // carries the slide frame by frame.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, top))
            {
                ViewCompat.postInvalidateOnAnimation(ViewDragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state)
        {
            super.onViewDragStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // A top-page top of 0 or more means page 0 is at rest. While the page's scroll view can
        // still scroll toward the other page, ancestors are asked not to intercept. Once it
        // reaches its end (the bottom for the top page, the top for the bottom page), that request
        // is lifted.
        if (topView.getTop() >= 0 && topView != null)
        {
            if (topScrollView == null)
            {
                topScrollView = topView.findViewById(topViewId);
            }

            if (topScrollView != null && !ViewCompat.canScrollVertically(topScrollView, 1))
            {
                requestDisallowInterceptTouchEvent(false);
            }
            else
            {
                requestDisallowInterceptTouchEvent(true);
            }
        }
        else
        {
            if (bottomView != null && bottomScrollView == null)
            {
                bottomScrollView = bottomView.findViewById(bottomViewId);
            }

            if (bottomScrollView != null && !ViewCompat.canScrollVertically(bottomScrollView, -1))
            {
                requestDisallowInterceptTouchEvent(false);
            }
            else
            {
                requestDisallowInterceptTouchEvent(true);
            }
        }

        // While the pages sit between their rest positions, interception is declined and the
        // helper is not consulted.
        if (topView.getTop() < 0 && topView.getBottom() > 0)
        {
            return false;
        }

        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    public void setOnScreenSelectedListener(OnScreenSelectedListener listener)
    {
        this.screenSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            // Exceptions from the helper are printed and swallowed. The method returns true for
            // every event, so this view consumes each touch that reaches it.
            dragHelper.processTouchEvent(event);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPageIndex = currentPage;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // The cast expects the SavedState made by onSaveInstanceState. requestLayout lets onLayout
        // place the pages for the restored index.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPageIndex;
        requestLayout();
    }

    public int getCurrentPageIndex()
    {
        return currentPage;
    }

    static class SavedState extends View.BaseSavedState
    {
        int currentPageIndex;

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        private SavedState(Parcel in)
        {
            super(in);
            // The page index is read after the super state, matching the order writeToParcel
            // writes them.
            this.currentPageIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(this.currentPageIndex);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }
}
