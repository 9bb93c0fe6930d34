/*
 * Adds spacing to basket rows in a RecyclerView: a fixed right margin on every row, plus a bottom
 * gap after rows whose adapter positions were marked as group ends.
 */
package com.torlanix.module.promotion.ui.basket;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.utils.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class BasketItemDecoration extends RecyclerView.ItemDecoration {

    /** The last line of each group of the promotion engine's basket: a gap follows it. */
    private List<Integer> groupEndPositions = new ArrayList<>();

    public final void setGroupEndPositions(List<Integer> positions) {
        groupEndPositions = positions;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Resources resources = TorlaNixApp.application.getResources();
        int margin = DisplayUtils.dpToPixel(12.0F, resources.getDisplayMetrics());
        // A view without an adapter position gives NO_POSITION (-1), which is never in the list,
        // so it gets no bottom gap.
        int position = parent.getChildAdapterPosition(view);
        // Right inset is always 12dp. Bottom inset is 12dp only for a listed group end, e.g.
        // positions {2,5} give gaps below rows 2 and 5.
        outRect.set(0, 0, margin, groupEndPositions.contains(position) ? margin : 0);
    }
}
