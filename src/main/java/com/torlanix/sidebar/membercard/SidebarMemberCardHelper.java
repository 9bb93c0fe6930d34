package com.torlanix.sidebar.membercard;

import android.content.Context;
import android.graphics.Bitmap;

import com.torlanix.base.utils.barcode.BarcodeBitmaps;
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
    private static final String KEY_BAR_CODE = "com.login.member.barcode";
    private static final String KEY_BAR_CODE_TYPE = "com.login.member.barcodetype";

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
        Bitmap bitmap = card == null ? null : BarcodeBitmaps.create(card.getBarcodeValue(), card.getBarcodeTypeDef());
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
}
