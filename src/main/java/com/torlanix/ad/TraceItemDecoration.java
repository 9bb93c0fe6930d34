/*
 * Gives every row a left and right margin and a bottom gap taken from dimension resources, leaving
 * the top offset at zero. The fragment's top padding of the same gap spaces the first row.
 */
package com.torlanix.ad;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;

public final class TraceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = TorlaNixApp.appContext.getResources().getDimensionPixelSize(R.dimen.small_margin_left);
        outRect.right = TorlaNixApp.appContext.getResources().getDimensionPixelSize(R.dimen.small_margin_right);
        outRect.bottom = TorlaNixApp.appContext.getResources().getDimensionPixelSize(R.dimen.xsmall_space);
    }
}
