/*
 * Combines an image ViewPager, an overflow page indicator and a sold-out overlay inflated from one
 * layout, and wires a ProductImagePagerAdapter into the pager. Every constructor runs initViews,
 * so the adapter exists before any setter is called. Image taps call this view's performClick, so
 * a click listener set on the composite handles them. setImageUrls loads the data, sets the
 * adapter on the pager again and binds the indicator. setCustomSetting forwards a
 * ProductImageSetting to both the adapter and the pager when they accept it.
 */
package com.torlanix.base.views.productinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.overflowindicator.OverflowIndicator;
import com.torlanix.module.base.R;

import java.util.List;

/**
 * View composite of ViewPager, OverflowIndicator.
 */
public class ProductImagePagerView extends RelativeLayout {

    private String salePageId;
    private String salePageType;

    public void setSalePageId(String salePageId) {
        this.salePageId = salePageId;
    }

    public void setSalePageType(String salePageType) {
        this.salePageType = salePageType;
    }

    public void setCustomSetting(ProductImageSetting setting) {
        // custom adapter
        if (adapter instanceof ICustomSetting) {
            // The adapter created in initViews implements ICustomSetting, so it always receives
            // the setting; the pager receives it only if the inflated class implements the
            // interface.
            adapter.setCustomSetting(setting);
        }

        // custom view
        if (viewPager instanceof ICustomSetting) {
            ((ICustomSetting) viewPager).setCustomSetting(setting);
        }
    }

    @SuppressWarnings("unused")
    public ProductImagePagerView(Context context) {
        super(context);
        initViews();
    }

    @SuppressWarnings("unused")
    public ProductImagePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressWarnings("unused")
    public ProductImagePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductImagePagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    ViewPager viewPager;
    OverflowIndicator indicator;
    private ImagePagerScrollListener scrollListener;
    ProductImagePagerAdapter adapter;
    ProductInfoSoldOutView soldOutView;

    private void initViews() {
        final View view = inflate(getContext(), R.layout.product_info_image_pager_view, this);
        viewPager = (ViewPager) view.findViewById(R.id.product_info_image_view_pager);
        // Asks the pager's parents not to intercept its touch events, so horizontal swipes reach
        // the pager.
        viewPager.requestDisallowInterceptTouchEvent(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                //ViewPager.SCROLL_STATE_IDLE is int 0.
                if (arg0 == 0) {
                    // The check runs only when scrolling settles and only for more than one image,
                    // the case where the adapter loops.
                    if (adapter.getImageCount() > 1 && scrollListener != null) {
                        // the listener declares no callback, so nothing is reported
                    }
                }
            }

        });

        indicator = (OverflowIndicator) view
                .findViewById(R.id.product_info_image_indicator);

        soldOutView = (ProductInfoSoldOutView) view.findViewById(R.id.product_info_image_soldout);

        // All later setters reach this adapter, so it is created here, once, from every
        // constructor.
        adapter = new ProductImagePagerAdapter(getContext());
        adapter.setOnImageClickListener(new ProductImagePagerAdapter.OnImageClickListener() {

            @Override
            public void onImageClick() {
                // Routes an image tap to the composite, so an OnClickListener set on this view
                // handles it.
                ProductImagePagerView.this.performClick();
            }

        });
        viewPager.setAdapter(adapter);

    }

    public void setImageUrls(List<String> urls) {
        adapter.setData(urls);
        // Setting the adapter again after the data change makes the pager rebuild its pages, and
        // the indicator is bound afterwards so it reflects the new page set.
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    public void setDefaultImg(Drawable defaultImage) {
        // The adapter reads the default image only when it creates a page, so call this before
        // setImageUrls for it to take effect.
        adapter.setDefaultImg(defaultImage);
    }

    public void setImagePagerScrollListener(ImagePagerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Declares no methods, so a registered listener receives no callbacks.
     */
    public interface ImagePagerScrollListener {
    }

    /**
     * The overlay starts hidden, and callers show it through its setSoldOutVisibility.
     */
    public ProductInfoSoldOutView getSoldOutView() {
        return soldOutView;
    }

}
