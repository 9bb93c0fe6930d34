/*
 * Stand-in for the touch gallery library's UrlPagerAdapter (truba touchgallery, not served by any
 * registry): one page a picture URL, the picture fetched and decoded off the main thread and
 * shown when it arrives (a grey page until then, or when it can't be had); a tap on a page goes
 * to the click listener. The URL is the page's content description.
 */
package truba.touchgallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlPagerAdapter extends PagerAdapter {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<String> urls;
    private final View.OnClickListener clickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UrlPagerAdapter(Context context, List<String> urls, View.OnClickListener clickListener) {
        this.context = context;
        this.urls = urls;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView image = new ImageView(context);
        final String url = urls.get(position);
        image.setBackgroundColor(Color.DKGRAY);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription(url);
        image.setOnClickListener(clickListener);
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception | OutOfMemoryError e) {
                // The page stays grey.
            }
            final Bitmap loaded = bitmap;
            if (loaded != null) {
                mainHandler.post(() -> image.setImageBitmap(loaded));
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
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
