package com.torlanix.base.utils.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Locale;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws barcodes (member cards, store gifts, the shop's QR code) as bitmaps.
 */
public final class BarcodeBitmaps {
    private static final int BARCODE_WIDTH = 600;
    private static final int BARCODE_HEIGHT = 150;
    private static final int QR_CODE_SIZE = 400;

    private BarcodeBitmaps() {
    }

    /**
     * The barcode of the given value in the given format (a ZXing BarcodeFormat name, any case),
     * black on white; null when either is missing or the value can't be encoded in that format.
     */
    public static Bitmap create(String value, String typeDef) {
        if (value == null || value.isEmpty() || typeDef == null || typeDef.isEmpty()) {
            return null;
        }
        try {
            BarcodeFormat format = BarcodeFormat.valueOf(typeDef.toUpperCase(Locale.ROOT));
            boolean square = format == BarcodeFormat.QR_CODE;
            BitMatrix matrix = new MultiFormatWriter().encode(value, format,
                    square ? QR_CODE_SIZE : BARCODE_WIDTH, square ? QR_CODE_SIZE : BARCODE_HEIGHT);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException | WriterException e) {
            return null;
        }
    }
}
