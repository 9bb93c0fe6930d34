/*
 * Binds a video row by setting the item's URL as the row view's content description, so the row
 * view must be a TextView.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.secondscreen.model.YoutubeModel;

/**
 * The product's video row; a tap opens the video.
 */
public class YoutubeViewHolder extends BaseViewHolder<YoutubeModel> {

    /**
     * The row view is passed straight to the base holder, which exposes it as itemView for bind.
     */
    public YoutubeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on each bind, so a recycled row always takes the URL of its current item.
     */
    @Override
    public void bind(YoutubeModel item, int position) {
        ((TextView) itemView).setContentDescription(item.url);
    }
}
