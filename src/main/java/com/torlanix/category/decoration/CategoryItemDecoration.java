/*
 * Computes the gap around each item of a category RecyclerView, choosing the layout from the
 * public mode and hasHeader fields, which callers set before layout runs. GRID treats items as two
 * columns. Any other mode, including null, treats them as one column. spacing and headerSpacing
 * come from the two setters and are read on every layout pass, so changing them takes effect on
 * the next layout.
 */
package com.torlanix.category.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.category.CategoryViewType;

public final class CategoryItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels between items and at outer edges; zero until setSpacingResource is called.
     */
    private int spacing;

    /**
     * Extra top offset in pixels for the first row, set from setHeaderSpacing.
     */
    private int headerSpacing = 0;

    /**
     * When true, adapter position 0 is treated as a full-width header.
     */
    public boolean hasHeader = false;
    public CategoryViewType mode;


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mode == CategoryViewType.GRID) {
            if (hasHeader) {
                // The header row returns early, so it keeps a zero bottom and skips the shared
                // bottom gap set at the end of the method.
                if (parent.getChildPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = headerSpacing;
                    return;
                } else {
                    if (parent.getChildPosition(view) == 1 || parent.getChildPosition(view) == 2) {
                        // With a header at position 0, odd positions are the left column. With
                        // spacing 16, position 1 gets left 16 and right 8, and position 2 gets
                        // left 8 and right 16, so the middle gap adds up to 16 like the outer
                        // edges.
                        if (parent.getChildPosition(view) % 2 == 0) {
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                            outRect.bottom = spacing;
                            outRect.top = spacing;
                        } else {
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                            outRect.bottom = spacing;
                            outRect.top = spacing;
                        }
                    } else {
                        if (parent.getChildPosition(view) % 2 == 0) {
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                            outRect.bottom = spacing;
                            outRect.top = 0;
                        } else {
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                            outRect.bottom = spacing;
                            outRect.top = 0;
                        }
                    }
                }

            } else {
                // Without a header, positions 0 and 1 form the first row and get the header offset
                // plus a normal gap, and even positions are the left column.
                if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1) {
                    outRect.top = headerSpacing + spacing;
                }
                if (parent.getChildPosition(view) % 2 == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                }
            }

        } else {
            // In single-column modes only the first item gets a top offset, and a header there
            // gets it without the extra spacing.
            if (parent.getChildPosition(view) == 0) {
                if (hasHeader) {
                    outRect.top = headerSpacing;
                } else {
                    outRect.top = headerSpacing + spacing;
                }
            }
            // LARGE and LIST take their side margins from dimension resources instead of spacing,
            // while a header at position 0 stays full width.
            if (mode == CategoryViewType.LARGE || mode == CategoryViewType.LIST) {
                if (parent.getChildPosition(view) == 0 && hasHeader) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else {
                    outRect.left = TorlaNixApp.appContext.getResources().getDimensionPixelSize(R.dimen.small_margin_left);
                    outRect.right = TorlaNixApp.appContext.getResources().getDimensionPixelSize(R.dimen.small_margin_right);
                }
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }

        // Every item except the GRID header, which returned above, ends with a bottom gap of
        // spacing.
        outRect.bottom = spacing;
    }

    public final void setSpacingResource(@DimenRes int resId) {
        // getDimension returns a float in pixels, and the cast drops the fraction, so 12.75
        // becomes 12.
        this.spacing = (int) (TorlaNixApp.appContext.getResources().getDimension(resId));
    }

    public final void setHeaderSpacing(@Nullable Integer scrollUpHeaderHeight) {
        // A null height keeps the previous headerSpacing rather than resetting it to zero.
        if (scrollUpHeaderHeight == null) return;
        headerSpacing = scrollUpHeaderHeight;
    }

}
