/*
 * Supplies ViewPager pages from a list of image URL strings and makes several images loop by
 * reporting a very large page count, which instantiateItem maps back to a real index with modulo.
 * setData replaces the list and notifies the pager. Each page is an ImageView that shows the
 * default drawable or loads its URL, gets any stored custom setting, and passes clicks to the
 * registered listener. The ImageView itself is the page key: isViewFromObject matches it by
 * equality and destroyItem removes it.
 */
package com.torlanix.base.views.productinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.views.custom.InfinityAdapter;
import com.torlanix.module.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Data adapter of {@link ProductImagePagerView}.
 */
public final class ProductImagePagerAdapter extends PagerAdapter implements InfinityAdapter, ICustomSetting {

    protected Context context;
    List<String> imageUrls;

    public ProductImagePagerAdapter(Context context) {
        this.context = context;
        imageUrls = new ArrayList<>();
    }

    void setData(List<String> imgUrlList) {
        imageUrls.clear();
        // The URLs are copied into the adapter's own list, so later changes to the caller's list
        // do not change the pages.
        imageUrls.addAll(imgUrlList);
        notifyDataSetChanged();
    }

    /**
     * Shown instead of loading when a page's URL is null or empty and this is set.
     */
    Drawable defaultImage;
    private ProductImageSetting customSetting;

    @Override
    public void setCustomSetting(ProductImageSetting setting) {
        // Only pages created after this call get the setting, because it is applied in
        // instantiateItem.
        this.customSetting = setting;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position to a real image, e.g. with 3 images position 7 gives index 1.
        final int i = position % getImageCount();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.product_info_image_view, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.product_info_img);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onImageClick();
            }

        });
        String url = imageUrls.get(i);
        if (defaultImage != null && (url == null || url.isEmpty())) {
            img.setImageDrawable(defaultImage);
        } else if (url == null) {
            // No URL and no default image: the page stays empty.
        } else if (url.startsWith("https:")) {
            ImageLoader.getInstance(context).load(url, img);
        } else {
            // Any URL not already starting with "https:" gets that prefix before loading.
            ImageLoader.getInstance(context).load("https:" + url, img);
        }

        // The setting reaches the image only if the layout's ImageView implements ICustomSetting
        // and a setting has been stored.
        if (img instanceof ICustomSetting && customSetting != null) {
            ((ICustomSetting) img).setCustomSetting(customSetting);
        }

        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    void setOnImageClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    OnImageClickListener clickListener;

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    @Override
    public int getCount() {
        // With zero or one image the real count is returned, so a single image does not scroll;
        // with two or more, the 30000 virtual pages all map back through the modulo in
        // instantiateItem.
        if (getImageCount() <= 1) {
            return getImageCount();
        } else {
            // use huge number for infinity loop
            return 30000;
        }
    }

    @Override
    public final int getImageCount() {
        return imageUrls.size();
    }

    void setDefaultImg(Drawable defaultImage) {
        this.defaultImage = defaultImage;
    }
}
