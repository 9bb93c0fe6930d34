package com.torlanix.cms;

import com.torlanix.R;

import android.content.Context;
import android.widget.ImageView;

import com.torlanix.base.utils.ImageLoader;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;

import java.util.List;

/**
 * Cms Image 相關共用方法
 */
public final class CmsImageUtils {

    /**
     * 依圖片網址有無設定縮放方式並載入圖片，無網址時顯示預設圖
     *
     * @param context   context
     * @param imageView imageView
     * @param imageUrl  圖片網址
     * @param scaleType 縮放設定
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl, ImageView.ScaleType scaleType) {

        // An empty string is not null, so it still takes this branch. The default background is
        // both the placeholder and the error image.
        if (imageUrl != null) {

            imageView.setScaleType(scaleType);

            ImageLoader.with(context).displayImage(imageUrl, imageView, R.drawable.bg_default, R.drawable.bg_default);
        } else {

            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // With no URL, the no-data icon is shown unscaled in the center as the error image.
            ImageLoader.with(context).displayImage(imageUrl, imageView, R.drawable.bg_default, R.drawable.ic_cms_nodata);
        }
    }

    /**
     * 確認 List 有無當前位置的 Material 存在
     *
     * @param materials 相關 Material
     * @param xAxis     現行座標
     * @return T / F
     */
    public static boolean hasIndex(List<CmsBannerMaterial> materials, int xAxis) {

        // With 3 materials, xAxis 2 gives true and 3 gives false. A negative xAxis also gives
        // true.
        return materials.size() - 1 >= xAxis;
    }

    /**
     * 計算出當前 ImageView 縮小百分比，套用至欲改變大小 Value
     *
     * @param z        目標數值
     * @param oldValue 原數值
     * @param newValue 縮放後結果
     * @return 縮小後結果
     */
    public static int scaleValue(int z, int oldValue, int newValue) {

        // A zero or negative old value would divide by zero or flip the sign, so z is returned
        // unchanged.
        if (oldValue <= 0) {
            return z;
        }

        double dz = (double) z;
        double dOldValue = (double) oldValue;

        double scale = dz / dOldValue;

        // Scales newValue by z/oldValue and truncates toward zero. For example, z 100, old 400 and
        // new 300 give 75.
        return (int) (newValue * scale);
    }
}
