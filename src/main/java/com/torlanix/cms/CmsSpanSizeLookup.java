/*
 * Sets grid spans by the adapter's view type: product types 6 and 13 take one span, and every
 * other type takes two.
 */
package com.torlanix.cms;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CmsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Assign before layout; while it is null every position takes one span.
     */
    RecyclerView.Adapter adapter;

    public CmsSpanSizeLookup() {
    }

    @Override
    public int getSpanSize(int position) {
        if (this.adapter == null) {
            return 1;
        }

        int type = this.adapter.getItemViewType(position);

        switch (type) {
            // product A / product B items take a single span
            case 6:
            case 13:
                return 1;

            default:
                return 2;
        }
    }
}
