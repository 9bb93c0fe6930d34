package com.torlanix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads pictures from their URLs into image views. The view shows the placeholder at once and the
 * picture when it has arrived; a picture that can't be had leaves the placeholder (or the error
 * picture) in place. The view's tag keeps the URL, so a recycled view shows only its latest
 * picture.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int defaultImageRes;

    private ImageLoader() {
    }

    /**
     * Sets the placeholder shown while a picture loads.
     */
    public static void init(Context context, int defaultImageRes) {
        INSTANCE.defaultImageRes = defaultImageRes;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public static ImageLoader with(Context context) {
        return INSTANCE;
    }

    public static ImageLoader get(Context context) {
        return INSTANCE;
    }

    public static ImageLoader getLoader(Context context) {
        return INSTANCE;
    }

    public void load(String url, ImageView imageView) {
        displayImage(url, imageView, defaultImageRes, defaultImageRes);
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, defaultImageRes, defaultImageRes);
    }

    public void displayImage(final String url, final ImageView imageView, int placeholderRes, final int errorRes) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(url);
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        if (url == null || url.isEmpty()) {
            if (errorRes != 0) {
                imageView.setImageResource(errorRes);
            }
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = loadBitmap(url);
            mainHandler.post(() -> {
                if (!url.equals(imageView.getTag())) {
                    return;
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (errorRes != 0) {
                    imageView.setImageResource(errorRes);
                }
            });
        });
    }

    /**
     * Fetches and decodes the picture on the calling thread; null when it can't be had.
     */
    @Nullable
    public Bitmap loadBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                try (InputStream stream = body.byteStream()) {
                    return BitmapFactory.decodeStream(stream);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
