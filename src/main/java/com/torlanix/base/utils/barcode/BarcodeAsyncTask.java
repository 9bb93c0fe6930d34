package com.torlanix.base.utils.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a code as a barcode image of the given size and format off the main thread, then hands the
 * image (or, when it cannot be drawn, only the text) to the callback with the caller's extra value.
 */
public final class BarcodeAsyncTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Gets the drawn barcode, or only its text when no image could be made.
     */
    public interface BarcodeCallback {
        void onTextReady(String text, int type);

        void onBitmapReady(Bitmap image, String text, int type);
    }

    private final int width;
    private final int height;
    private final BarcodeFormat format;
    private final int extraAction;
    private String text;
    public BarcodeCallback callback;

    public BarcodeAsyncTask(int width, int height, BarcodeFormat format, int extraAction) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.extraAction = extraAction;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        text = params[0];
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        if (bitmap != null) {
            callback.onBitmapReady(bitmap, text, extraAction);
        } else {
            callback.onTextReady(text, extraAction);
        }
    }
}
