/*
 * Serves a sale page's pictures to a ViewPager, one full-size ImageView per entry of imageList,
 * built on demand and removed again when the pager destroys it. The owner fills imageList, and
 * getCount reads it directly. A tap on a picture reports its index to the listener given at
 * construction.
 */
package com.torlanix.product.firstscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torlanix.base.utils.ImageLoader;
import com.torlanix.data.model.salepage.SalePageImage;

import java.util.ArrayList;

/**
 * The pictures of a sale page on the first screen; a tap on one goes to the listener.
 */
public class ProductImagePagerAdapter extends PagerAdapter {

    public interface ImagePagerListener {
        void onImageClick(int position);
    }

    public interface PageSelectCallback {
        void onPageSelected(int position);
    }

    /**
     * Read live by getCount and instantiateItem, so it must hold the images whose indices the
     * pager is using.
     */
    public final ArrayList<SalePageImage> imageList = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private final ImagePagerListener listener;

    public ProductImagePagerAdapter(ImagePagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Adds the "https:" prefix and ".png" suffix to PicUrl; openGallery in the first screen
        // builds its URLs the same way.
        String url = "https:" + imageList.get(position).PicUrl + ".png";
        image.setContentDescription(url);
        ImageLoader.getInstance().load(url, image);
        image.setOnClickListener(v -> {
            if (listener != null) {
                // Reports the position captured when this page was created.
                listener.onImageClick(position);
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The returned object is the view itself, which is why isViewFromObject compares by
        // identity and destroyItem casts it back to View.
        return image;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A new image list makes the pager instantiate its pages again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
