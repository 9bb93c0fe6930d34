/*
 * Shows one free-gift sale page. onCreate wires the views, an image pager and a handler that fades
 * the page indicator. Each onResume fetches the page by the id in the intent extras, then fills
 * the title, a dotted description list and the pager images. The pager's scroll state drives the
 * indicator: it is shown while dragging or settling, and a fade is scheduled once the pager is
 * idle. The fetched data reaches the views only in the onNext of an ApiSubscriber registered
 * through addDisposable.
 */
package com.torlanix.module.promotion.ui.v1;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.activity.BaseActivity;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.navigator.argument.BasicArgumentProvider;
import com.torlanix.data.model.promotion.FreeGiftSalePage;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.SalePageImageListViewPager;

import java.util.ArrayList;
import java.util.List;

public class PromoteFreeGiftDetailActivity extends BaseActivity {

    /**
     * Holds the last fetched page and is replaced on each response, even when that response is
     * null.
     */
    private FreeGiftSalePage freeGiftSalePage;

    private SalePageImageListViewPager imageViewPager;

    /**
     * Starts empty in onCreate and is filled only when a response carries an image list.
     */
    SalePageImagePagerAdapter imageAdapter;

    FadeOutIndicatorHandler fadeHandler;

    TextView indicatorText;

    private TextView titleText;

    private LinearLayout descLayout;

    private ProgressBar progressBar;

    public PromoteFreeGiftDetailActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.promote_freegift_deatil_layout);

        // Built here so that the pager listener and scheduleIndicatorFade can find it; Handler's
        // no-argument constructor binds it to this thread's looper.
        fadeHandler = new FadeOutIndicatorHandler();

        // initialize views
        this.imageViewPager = this.findViewById(R.id.promote_freegift_detail_viewpager);
        this.indicatorText = this.findViewById(R.id.promote_freegift_detail_indicator);
        this.titleText = this.findViewById(R.id.promote_freegift_detail_title);
        this.descLayout = this.findViewById(R.id.promote_freegift_detail_desc_layout);
        this.progressBar = this.findViewById(R.id.promote_freegift_detail_progressbar);

        // initialize the viewpager
        this.imageAdapter = new SalePageImagePagerAdapter();
        this.imageViewPager.setAdapter(this.imageAdapter);
        this.imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // do nothing
            }

            @Override
            public void onPageSelected(int i) {
                indicatorText.setText((i + 1) + "/" + imageAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any non-idle state, dragging or settling, sends SHOW, which stops a pending fade
                // and restores full opacity; returning to idle schedules a new fade.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleIndicatorFade();
                } else {
                    if (fadeHandler != null) {
                        fadeHandler.sendEmptyMessage(FadeOutIndicatorHandler.SHOW);
                    }
                }
            }
        });

        // The handler reads indicator each time it handles a message, so it is assigned before the
        // first HIDE is queued.
        fadeHandler.indicator = this.indicatorText;
        scheduleIndicatorFade();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id falls back to 0 when the extra is absent, and the request repeats on every
        // resume, so returning to the screen reloads the page.
        int freeGiftSalePageId =
                new BasicArgumentProvider(this.getIntent().getExtras()).bundle.getInt(
                        "com.torlanix.base.utils.navigator.argument.provider.PromotionFreeGiftDetailArgumentProvider.freeGiftSalePageId",
                        0);
        this.addDisposable(TorlaNixApiClient.getFreeGiftSalePage(freeGiftSalePageId).subscribeWith(new ApiSubscriber() {
            @Override
            public final void onNext(Object o) {
                FreeGiftSalePage page = (FreeGiftSalePage) o;

                // The spinner is hidden before the null check, so a null page still removes it
                // while the old content stays in place.
                progressBar.setVisibility(View.GONE);
                freeGiftSalePage = page;

                if (freeGiftSalePage != null)
                {

                    // title
                    titleText.setText(
                            freeGiftSalePage.Data.Title
                    );

                    // description
                    String desc = freeGiftSalePage.Data.ShortDescription;
                    if (desc != null)
                    {
                        List<String> descList = StringUtils.splitLines(desc);
                        // Clearing first keeps repeated resumes from stacking duplicate
                        // description rows.
                        descLayout.removeAllViews();
                        for (int i = 0; i < descList.size(); i++)
                        {
                            // Entries of length zero produce no row, so only lines with text get a
                            // dotted item.
                            if (descList.get(i).length() > 0)
                            {
                                View descItem = LayoutInflater.from(PromoteFreeGiftDetailActivity.this).inflate(R.layout.textview_with_dot, null);
                                TextView descText = descItem.findViewById(R.id.text_content);
                                descText.setText(
                                        getString(R.string.product_salepage_startwith_dot,
                                                descList.get(i))
                                );
                                // The colour is an opaque grey in ARGB form, and the text size is
                                // fixed at 13 scaled pixels.
                                descText.setTextColor(0xff666666);
                                descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                descLayout.addView(descItem);
                            }
                        }
                    }

                    // image
                    ArrayList<SalePageImage> imageList = freeGiftSalePage.Data.ImageList;
                    // When the list is null, the previous images stay in the adapter and are not
                    // cleared.
                    if (imageList != null) {
                        imageAdapter.images.clear();
                        imageAdapter.images.addAll(imageList);
                        imageAdapter.notifyDataSetChanged();
                    }
                    // Writes the indicator as one-based page over total; for example, the first of
                    // three images shows 1/3.
                    indicatorText.setText(
                            (imageViewPager.getCurrentItem() + 1) + "/" + imageAdapter.getCount()
                    );

                }

            }
        }));
    }

    /**
     * Pager pages are the inflated image views themselves: instantiateItem returns the view as its
     * key, isViewFromObject matches by equality, and destroyItem removes that same view. saveState
     * returns null and restoreState does nothing, so no pager state survives recreation.
     */
    final class SalePageImagePagerAdapter extends PagerAdapter {

        ArrayList<SalePageImage> images = new ArrayList<SalePageImage>();

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates with the application context, then attaches the view to the container
            // explicitly at index 0 rather than through the inflater.
            View galleryView = LayoutInflater.from(TorlaNixApp.appContext).inflate(
                    R.layout.product_salepage_gallery_picture, container, false
            );
            final ImageView galleryImage = (ImageView) galleryView.findViewById(R.id.gallery_item_image);
            ImageLoader.getInstance(TorlaNixApp.appContext).displayImage(
                    "https:" + images.get(position).PicUrl,
                    galleryImage
            );
            container.addView(galleryView, 0);
            return galleryView;
        }
    }

    /**
     * Static, so it carries no implicit reference to the activity and touches only the indicator
     * view it is given.
     */
    static final class FadeOutIndicatorHandler extends Handler {

        static final int HIDE = 0;

        static final int SHOW = 1;

        TextView indicator;

        private ObjectAnimator fadeAnimator;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Each HIDE replaces any running fade with a new one: the indicator waits 3000 ms,
                // then fades from alpha 1 to 0 over 500 ms, so a scroll ending at time t hides it
                // fully at t + 3.5 s.
                case HIDE:
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    fadeAnimator = ObjectAnimator.ofFloat(indicator, "alpha", 1f, 0f);
                    fadeAnimator.setStartDelay(3000);
                    fadeAnimator.setDuration(500);
                    fadeAnimator.start();
                    break;
                // Cancelling first matters, since otherwise a pending or running fade would
                // override the alpha reset.
                case SHOW:
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    indicator.setAlpha(1f);
                    break;
            }
        }
    }

    /**
     * Queues HIDE instead of animating directly, so the fade starts when the handler's message
     * comes up in the queue.
     */
    final void scheduleIndicatorFade() {
        if (fadeHandler != null) {
            fadeHandler.sendEmptyMessage(FadeOutIndicatorHandler.HIDE);
        }
    }
}
