/*
 * Banner E keeps the base carousel as it is and overrides only bind, which reads the banner's
 * items instead of a header's materials and sizes them to the full screen width.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * Banner E: the module's banners in a swipeable carousel.
 */
public final class CarouselTypeEViewHolder extends CarouselViewHolder {

    public CarouselTypeEViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView, bannerListener);
    }

    @Override
    public void bind(ICmsItem item) {
        CmsBanner banner = (CmsBanner) item.getData();
        showBanners(banner.getItems(), getScreenWidth());
    }
}
