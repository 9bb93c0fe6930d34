/*
 * Lays out the module's banners as rows inside a vertical container that is rebuilt on each bind.
 * columnsOfRow receives the index of a row's first banner and sets how many banners that row
 * holds. Each banner is a center-cropped ImageView whose tap goes to the banner listener.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

import java.util.List;

/**
 * Banner A: the module's banners in rows, one per row. Subclasses put more banners in a row.
 */
public class ColumnsViewHolder extends CmsViewHolder {

    private final CmsAdapter.BannerListener bannerListener;
    private final LinearLayout container;

    public ColumnsViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView);
        this.bannerListener = bannerListener;
        container = itemView.findViewById(R.id.cms_item_columns_container);
    }

    /**
     * Number of banners in the row that starts at the given banner index.
     */
    protected int columnsOfRow(int index) {
        return 1;
    }

    @Override
    public final void bind(ICmsItem item) {
        CmsBanner banner = (CmsBanner) item.getData();
        List<CmsBannerMaterial> materials = banner.getItems();
        // Cleared first because the holder is reused; all rows are rebuilt from scratch on each
        // bind.
        container.removeAllViews();
        int width = getScreenWidth();
        int index = 0;
        while (index < materials.size()) {
            // columnsOfRow must return at least 1; otherwise index never advances and the loop
            // does not end.
            int columns = columnsOfRow(index);
            LinearLayout row = new LinearLayout(itemView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum is the planned column count, not the number of banners placed, so a
            // short last row keeps column-sized banners. Banner D with 4 banners gives rows of 1,
            // 2 and 1, and the last one is half width.
            row.setWeightSum(columns);
            for (int column = 0; column < columns && index < materials.size(); column++, index++) {
                // Heights use width / columns: at 1080 px with three columns, a 300x400 image gets
                // 360 * 400 / 300 = 480 px.
                row.addView(createBanner(materials.get(index)), new LinearLayout.LayoutParams(0,
                        scaledHeight(width / columns, materials.get(index).getImgWidth(),
                                materials.get(index).getImgHeight()), 1f));
            }
            container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private View createBanner(final CmsBannerMaterial material) {
        ImageView imageView = new ImageView(itemView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows until the loader fills the image, and stays when the banner has no
        // URL.
        imageView.setImageResource(R.drawable.bg_default);
        if (material.getImgUrl() != null) {
            ImageLoader.with(itemView.getContext()).load(material.getImgUrl(), imageView);
        }
        imageView.setOnClickListener(v -> bannerListener.onBannerClick(material));
        return imageView;
    }
}
