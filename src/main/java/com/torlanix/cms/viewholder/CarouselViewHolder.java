/*
 * A ViewPager whose adapter and page listener are attached once in the constructor and reused on
 * every bind. bind, and subclasses, call showBanners. It replaces the adapter's materials, sizes
 * the pager from the first banner at the given width, jumps back to page 0 and refreshes the
 * indicator. The holder is its own page listener, so swiping also updates the indicator.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsHeaderA;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable carousel of banners (brand header A). The carousel height follows the first banner's
 * ratio; a tap on a banner goes to the banner listener.
 */
public class CarouselViewHolder extends CmsViewHolder implements ViewPager.OnPageChangeListener {

    /**
     * Protected so subclasses can send their own banner views' taps to the same listener.
     */
    protected final CmsAdapter.BannerListener bannerListener;
    protected final ViewPager pager;
    private final TextView indicator;
    private final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();

    public CarouselViewHolder(@NonNull View itemView, CmsAdapter.BannerListener bannerListener) {
        super(itemView);
        this.bannerListener = bannerListener;
        pager = itemView.findViewById(R.id.cms_item_carousel_pager);
        indicator = itemView.findViewById(R.id.cms_item_carousel_indicator);
        // Attached only here; each bind changes just the adapter's data, not the adapter itself.
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void bind(ICmsItem item) {
        CmsHeaderA header = (CmsHeaderA) item.getData();
        showBanners(header.getBannerMaterials(), getScreenWidth());
    }

    /**
     * Fills the carousel; the banners are shown at the given width.
     */
    protected final void showBanners(List<CmsBannerMaterial> materials, int width) {
        pagerAdapter.setMaterials(materials);
        CmsBannerMaterial first = materials.isEmpty() ? null : materials.get(0);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // An empty list collapses the pager to zero height. Otherwise the first banner sets the
        // height for all pages: at 1080 px, a 750x375 image gives 540 px, and later banners are
        // center-cropped to that height.
        params.height = first == null ? 0 : scaledHeight(width, first.getImgWidth(), first.getImgHeight());
        pager.setLayoutParams(params);
        // Jumps to page 0 with no animation, so a reused holder does not start on an earlier row's
        // page.
        pager.setCurrentItem(0, false);
        // Called directly because setCurrentItem may not report a page that is already current,
        // and the count shown in the indicator has changed.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = pagerAdapter.getCount();
        // A single banner needs no page indicator.
        if (count <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            // The indicator text shows the one-based position over the count, so the second of
            // four banners formats the string with 2 and 4.
            indicator.setText(itemView.getContext().getString(R.string.cms_carousel_indicator, position + 1, count));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own copy of the elements, so the pager sees changes to the
         * caller's list only when setMaterials runs again.
         */
        private final List<CmsBannerMaterial> materials = new ArrayList<>();

        void setMaterials(List<CmsBannerMaterial> list) {
            materials.clear();
            materials.addAll(list);
            // Combined with POSITION_NONE in getItemPosition, this makes the pager destroy and
            // recreate every page.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return materials.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, which instantiateItem returns, so a view
            // matches only itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final CmsBannerMaterial material = materials.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.bg_default);
            if (material.getImgUrl() != null) {
                ImageLoader.with(container.getContext()).load(material.getImgUrl(), imageView);
            }
            // Each page captures its own material, so a tap reports the banner on that page.
            imageView.setOnClickListener(v -> bannerListener.onBannerClick(material));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuild every page when the banners change.
            return POSITION_NONE;
        }
    }
}
