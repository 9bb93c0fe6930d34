/*
 * An infinite-scroll pager whose height is its width times a ratio. The ratio starts at 1, which
 * gives a square pager, and a ProductImageSetting can change it.
 */
package com.torlanix.base.views.productinfo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.torlanix.base.views.custom.InfinityViewPager;

public class ProductInfoImageInfinityViewPager extends InfinityViewPager implements ICustomSetting {

    private double ratio = 1;

    public ProductInfoImageInfinityViewPager(Context context) {
        super(context);
    }

    public ProductInfoImageInfinityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children first, then the pager's own size is replaced, e.g.
        // width 720 with ratio 0.75 gives height 540.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = (int) (width * ratio);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        super.setAdapter(adapter);
    }

    @Override
    public void setCustomSetting(ProductImageSetting setting) {
        // A null ratio in the setting keeps the current value.
        if (setting.ratio != null) {
            this.ratio = setting.ratio;
        }
    }
}
