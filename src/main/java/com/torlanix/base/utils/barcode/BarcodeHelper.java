/*
 * Sizes a barcode image for the current screen and hands it to BarcodeAsyncTask, or sends the
 * caller to its text path when no usable format is given. loadBarcode picks the size: a square
 * half the screen width for QR codes, or else a strip 55 dp tall and at most 324 dp wide.
 * executeBarcodeTask resolves the format name and starts the task, reporting to the same callback.
 */
package com.torlanix.base.utils.barcode;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.torlanix.base.utils.display.DisplayUtils;

import java.util.Locale;

public final class BarcodeHelper {

    private static void executeBarcodeTask(String sn, String barcodeType, int width, int height, int extraAction, BarcodeAsyncTask.BarcodeCallback callback) {
        if (barcodeType != null && !barcodeType.equals("")) {
            try {
                // valueOf throws for a name that is not a BarcodeFormat constant. The catch then
                // falls back to onTextReady with the raw sn, as it also does for anything thrown
                // while starting the task.
                BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(barcodeType.toUpperCase(Locale.ROOT));
                BarcodeAsyncTask task = new BarcodeAsyncTask(width, height, barcodeFormat, extraAction);
                task.callback = callback;
                task.execute(sn);
            } catch (Exception ex) {
                callback.onTextReady(sn, extraAction);
            }
        } else {
            callback.onTextReady(sn, extraAction);
        }
    }

    public final void loadBarcode(Context context, String sn, String barcodeType, int extraAction, BarcodeAsyncTask.BarcodeCallback callback) {
        // A null type takes this linear branch, and executeBarcodeTask then routes it straight to
        // onTextReady.
        if (barcodeType == null || !barcodeType.toUpperCase().equals(BarcodeFormat.QR_CODE.toString())) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int LIMIT_W = 324;
            int W_MAX = DisplayUtils.pxToDp((int) (DisplayUtils.getScreenWidth(context) * 0.9), displayMetrics);
            // W_MAX 有可能是一個小螢幕的長寬值，也有可能是一個大於 LIMIT_W 的值
            int width = W_MAX > LIMIT_W ? LIMIT_W : W_MAX;
            executeBarcodeTask(sn, barcodeType, DisplayUtils.dpToPx(width, displayMetrics), DisplayUtils.dpToPx(55.0F, displayMetrics), extraAction, callback);
        } else {
            // The QR side is raw pixels with no dp conversion: a 1080 px wide screen gives 540 x
            // 540.
            int length = (int) (DisplayUtils.getScreenWidth(context) * 0.5);
            executeBarcodeTask(sn, barcodeType, length, length, extraAction, callback);
        }
    }
}
