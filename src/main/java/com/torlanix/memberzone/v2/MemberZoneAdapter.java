/*
 * A recycler item registry that builds view holders through the inherited registry. When the
 * holder is a member card, it hands that card's root view to the scroll parallax listener as its
 * header view.
 */
package com.torlanix.memberzone.v2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.base.views.recycler.ItemViewRegistry;
import com.torlanix.memberzone.v2.viewholder.MemberCardViewHolder;

public final class MemberZoneAdapter <Base> extends ItemViewRegistry {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Other holder types pass through unchanged. headerView is set only when a listener is
        // present.
        BaseViewHolder result = super.createItemViewHolder(parent, viewType);
        if (result instanceof MemberCardViewHolder) {
            if (holderCallback != null) {
                MemberCardViewHolder memberCardViewHolder = (MemberCardViewHolder) result;
                holderCallback.headerView = memberCardViewHolder.rootView;
            }
        }
        return result;
    }

    /**
     * Receives the member card root view in createItemViewHolder; when it is null, no header view
     * is passed on.
     */
    private MemberZoneFragment.ScrollParallaxListener holderCallback;
}
