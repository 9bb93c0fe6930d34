package com.torlanix.module.promotion.ui.basket;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.utils.display.DisplayUtils;

public final class BasketItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Resources resources = TorlaNixApp.application.getResources();
        int margin = DisplayUtils.dpToPixel(12.0F, resources.getDisplayMetrics());
        outRect.set(0, 0, margin, 0);
    }
}
