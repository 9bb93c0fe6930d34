package com.torlanix.sidebar.membercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.memberzone.v2.MemberZoneDataSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The member card that the side drawer's barcode item and the barcode dialog show: the member
 * zone hands it the card each time it loads the member data. The barcode value and type are kept
 * in preferences, and the barcode image is kept as a file (MemberZoneDataSaver's member card
 * image), so the card can be shown offline.
 */
public final class SidebarMemberCardHelper {
    private static final String PREFERENCES = "com.torlanix.sidebar.member.memberhelper";
    private static final String KEY_BAR_CODE = "barcode";
    private static final String KEY_BAR_CODE_TYPE = "barcodetype";
    private static final int BARCODE_WIDTH = 600;
    private static final int BARCODE_HEIGHT = 150;
    private static final int QR_CODE_SIZE = 400;

    private final Context context;

    public SidebarMemberCardHelper(Context context) {
        this.context = context;
    }

    /**
     * Keeps the card's barcode value and type; no card (or one without a barcode) clears
     * both.
     */
    public void updateMemberCard(VipShopMemberCard card) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_BAR_CODE, card == null || card.getBarcodeValue() == null ? "" : card.getBarcodeValue())
                .putString(KEY_BAR_CODE_TYPE, card == null || card.getBarcodeTypeDef() == null ? "" : card.getBarcodeTypeDef())
                .apply();
    }

    /**
     * Draws the card's barcode into the member card image file; a card without a barcode (or with
     * a type that is no barcode format) removes the file.
     */
    public void cacheMemberCard(VipShopMemberCard card) {
        File file = MemberZoneDataSaver.getMemberCardImageFile();
        Bitmap bitmap = card == null ? null : createBarcode(card.getBarcodeValue(), card.getBarcodeTypeDef());
        if (bitmap == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * The barcode of the given value in the given format (a ZXing BarcodeFormat name, any case),
     * black on white; null when either is missing or the value can't be encoded in that format.
     */
    public static Bitmap createBarcode(String value, String typeDef) {
        if (value == null || value.isEmpty() || typeDef == null || typeDef.isEmpty()) {
            return null;
        }
        try {
            BarcodeFormat format = BarcodeFormat.valueOf(typeDef.toUpperCase());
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
