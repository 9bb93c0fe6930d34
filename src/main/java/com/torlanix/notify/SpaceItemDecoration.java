/*
 * Adds a 1 dp gap under every list row; the gap is converted to pixels once, from the
 * application's display metrics, when the decoration is created.
 */
package com.torlanix.notify;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.utils.display.DisplayUtils;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space = DisplayUtils.dpToPx(1.0F, TorlaNixApp.appContext.getResources().getDisplayMetrics());

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
