/*
 * Stand-in for the touch gallery library's pager (truba touchgallery, not served by any
 * registry): a ViewPager that pages through full-screen pictures. Zooming is left out.
 */
package truba.touchgallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NineyiGalleryViewPager extends ViewPager {

    public NineyiGalleryViewPager(Context context) {
        super(context);
    }

    public NineyiGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
