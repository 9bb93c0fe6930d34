/*
 * Binds a header B row. The header's banner materials fill the inherited carousel through
 * showBanners at full screen width. The static banners are then rebuilt as ImageViews with equal
 * weights in a horizontal container, and each one's tap goes to the same banner listener.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsHeaderB;

import java.util.List;

/**
 * Brand header B: a carousel of banners with a row of static banners below it, side by side.
 */
public final class CarouselTwoImageViewHolder extends CarouselViewHolder {

    private final LinearLayout staticContainer;

    public CarouselTwoImageViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView, bannerListener);
        staticContainer = itemView.findViewById(R.id.cms_item_static_banners);
    }

    @Override
    public void bind(ICmsItem item) {
        CmsHeaderB header = (CmsHeaderB) item.getData();
        int width = getScreenWidth();
        showBanners(header.getBannerMaterials(), width);

        List<CmsBannerMaterial> statics = header.getStaticBannerMaterials();
        // Views are cleared on every bind because the holder is reused; otherwise earlier rows'
        // static banners would pile up.
        staticContainer.removeAllViews();
        // With no static banners the container is hidden and bind stops here, so the division by
        // statics.size() below never sees zero.
        if (statics.isEmpty()) {
            staticContainer.setVisibility(View.GONE);
            return;
        }
        staticContainer.setVisibility(View.VISIBLE);
        // Each static banner's height is computed for an equal share of the screen width. For
        // example, 1080 px with 3 banners gives 360 px columns. Heights can differ per banner, and
        // the container wraps its content.
        int columnWidth = width / statics.size();
        for (final CmsBannerMaterial material : statics) {
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.bg_default);
            if (material.getImgUrl() != null) {
                ImageLoader.with(itemView.getContext()).load(material.getImgUrl(), imageView);
            }
            imageView.setOnClickListener(v -> bannerListener.onBannerClick(material));
            // A width of 0 with weight 1 makes the container split its width evenly among the
            // static banners.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    scaledHeight(columnWidth, material.getImgWidth(), material.getImgHeight()), 1f);
            staticContainer.addView(imageView, params);
        }
        staticContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
