/*
 * Loads a PromotionImageItem's imageUrl into promote_img through ImageLoader.getInstance for the
 * row's context; binding any other wrapper type throws ClassCastException.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionImageItem;

/**
 * The promotion's picture.
 */
public final class PromoteImageViewHolder extends PromoteViewHolder {

    private final ImageView imageView;

    public PromoteImageViewHolder(View itemView) {
        super(itemView);
        // Looked up once here, so each bind only loads the image.
        imageView = itemView.findViewById(R.id.promote_img);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
        ImageLoader.getInstance(itemView.getContext()).load(((PromotionImageItem) item).imageUrl, imageView);
    }
}
