/*
 * Shows product pictures full screen in a pager, with an optional panel below giving name,
 * colour/size and prices. onCreate takes the URL list from EXTRA_IMAGE_URLS, or a single URL from
 * LargePictureArgumentProvider when no list was sent. It feeds the URLs to a UrlPagerAdapter,
 * keeps an "n/total" counter in step with the selected page, and opens on the saved page or the
 * requested start index. Leaving by back, or through onClick (the activity is passed to the
 * adapter as its third argument), sets RESULT_OK with the current page under
 * RESULT_EXTRA_PAGE_INDEX. PictureDescription carries the panel data through the intent as a
 * Parcelable.
 */
package com.torlanix.product;

import com.torlanix.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.utils.navigator.argument.LargePictureArgumentProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import truba.touchgallery.NineyiGalleryViewPager;
import truba.touchgallery.UrlPagerAdapter;

/**
 * 大圖瀏覽功能 這邊放了一些額外資訊 PictureDescription
 */
public class LargePicturePagerActivity
        extends Activity implements View.OnClickListener
{
    /**
     * Callers put an ArrayList<String> of image URLs under EXTRA_IMAGE_URLS and an int start page
     * under EXTRA_IMAGE_INDEX. They may add a PictureDescription under EXTRA_DESC_BUNDLE.
     */
    public static final String EXTRA_IMAGE_URLS = "com.torlanix.product.extra.imageUrls";
    public static final String EXTRA_IMAGE_INDEX = "com.torlanix.product.extra.imageIndex";
    public static final String EXTRA_DESC_BUNDLE = "com.torlanix.product.extra.pictureDescription";
    public static final String RESULT_EXTRA_PAGE_INDEX = "resultExtraPageIndex";

    /**
     * Bundle key for the current page, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String SAVED_STATE_SELECTED_PAGE_IDENX = "savedStateSelectedPageIndex";

    /**
     * Set in onCreate and read by onBackPressed, onClick and onSaveInstanceState.
     */
    private NineyiGalleryViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_picture_pager);

        pager = findViewById(R.id.large_picture_pager);

        final TextView pageText = findViewById(R.id.page_text);

        ArrayList<String> inPutPics = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // Navigator.openLargePicture hands on one picture under its own key.
        String imageUrl = new LargePictureArgumentProvider(getIntent().getExtras()).getImageUrl();
        // A passed list wins over the single URL even when both are present. If both are null, no
        // adapter is set and the counter keeps its layout text.
        if (inPutPics == null && imageUrl != null)
        {
            inPutPics = new ArrayList<>(Collections.singletonList(imageUrl));
        }
        if (inPutPics != null)
        {
            int pageCount = inPutPics.size();

            // An empty list leaves the counter text unset, but the adapter is still attached.
            if (pageCount > 0)
            {
                pageText.setText("1/" + pageCount);
            }
            pager.setAdapter(new UrlPagerAdapter(this, inPutPics, this));

            final int finalPageCount = pageCount;
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrollStateChanged(int arg0)
                {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2)
                {
                }

                @Override
                public void onPageSelected(int position)
                {
                    // position is zero-based, so position 2 of 5 pages shows "3/5".
                    pageText.setText(position + 1 + "/" + finalPageCount);
                }
            });
            // Restored state wins over the intent's start index, so recreating the activity keeps
            // the page the user was on.
            if (savedInstanceState != null)
            {
                pager.setCurrentItem(savedInstanceState.getInt(SAVED_STATE_SELECTED_PAGE_IDENX));
            }
            else
            {
                // A missing index reads as -1. Only values above 0 move the pager, because page 0
                // is already the one shown.
                int imageIndex = getIntent().getIntExtra(LargePicturePagerActivity.EXTRA_IMAGE_INDEX, -1);
                if (imageIndex > 0)
                {
                    pager.setCurrentItem(imageIndex);
                }
            }
        }

        PictureDescription description = getIntent().getParcelableExtra(EXTRA_DESC_BUNDLE);
        // The panel in the stub is made visible only when a description was passed; otherwise it
        // stays as laid out.
        if (description != null)
        {
            View stubView = findViewById(R.id.stub_picture_description);
            stubView.setVisibility(View.VISIBLE);

            ((TextView) stubView.findViewById(R.id.name_result)).setText(description.name);
            ((TextView) stubView.findViewById(R.id.colorsize_result)).setText(description.colorSize);
            TextView priceMarked = (TextView) stubView.findViewById(R.id.price_origin_result);
            // OR-ing in the strike-through flag keeps the paint flags the view already has.
            priceMarked.setPaintFlags(priceMarked.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            BigDecimal price = description.originalPrice;
            PriceFormatter priceFormatterMarked = PriceFormatHelper.getInstance().createFormatter(price);
            // Both prices are formatted with their currency symbol; the original price is shown
            // struck through above the discounted one.
            priceFormatterMarked.showSymbol = true;
            priceMarked.setText(priceFormatterMarked.toString());

            TextView priceDiscounted =
                    (TextView) stubView.findViewById(R.id.price_discount_result);

            BigDecimal priceDiscount = description.discountPrice;
            PriceFormatter priceFormatterDiscount = PriceFormatHelper.getInstance().createFormatter(priceDiscount);

            priceFormatterDiscount.showSymbol = true;
            priceDiscounted.setText(priceFormatterDiscount.toString());
        }
    }

    @Override
    public void onBackPressed()
    {
        // The result is set before finishPage, so the caller receives the current page when the
        // activity finishes.
        Intent result = new Intent();
        result.putExtra(RESULT_EXTRA_PAGE_INDEX, pager.getCurrentItem());
        setResult(Activity.RESULT_OK, result);
        finishPage();
    }

    /**
     * super.onBackPressed runs only when the activity is not already finishing, so a back press
     * and a click do not finish it twice.
     */
    private void finishPage()
    {
        if (!isFinishing())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putInt(SAVED_STATE_SELECTED_PAGE_IDENX, pager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // The analytics screen name is cleared on every stop.
        AnalyticsTracker.clearScreenName();
    }

    @Override
    public void onClick(View v)
    {
        Intent result = new Intent();
        result.putExtra(RESULT_EXTRA_PAGE_INDEX, pager.getCurrentItem());
        setResult(Activity.RESULT_OK, result);
        finishPage();
    }

    /**
     * Callers fill the public fields before putting an instance into the intent. Both prices start
     * at BigDecimal.ZERO until they are set.
     */
    public static final class PictureDescription
            implements Parcelable
    {
        public String colorSize;
        public String name;
        public BigDecimal originalPrice = BigDecimal.ZERO;
        public BigDecimal discountPrice = BigDecimal.ZERO;

        /**
         * Fields are read in the order writeToParcel writes them; a new field must go in the same
         * position in both.
         */
        private PictureDescription(Parcel in)
        {
            colorSize = in.readString();
            name = in.readString();
            // readValue and writeValue carry BigDecimal as a Serializable value, because Parcel
            // has no method of its own for it.
            originalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
            discountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        }

        public PictureDescription()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(colorSize);
            dest.writeString(name);
            dest.writeValue(originalPrice);
            dest.writeValue(discountPrice);
        }

        public static final Parcelable.Creator<PictureDescription> CREATOR = new Parcelable.Creator<PictureDescription>()
        {
            @Override
            public PictureDescription createFromParcel(Parcel in)
            {
                return new PictureDescription(in);
            }

            @Override
            public PictureDescription[] newArray(int size)
            {
                return new PictureDescription[size];
            }
        };
    }
}
