/*
 * Banner item built once through Builder, exposing only getters. It carries the image size and
 * URL, a navigation URL, and its position in the module. It also holds Android string resource ids
 * from which the getGa methods build analytics category, action and label strings when called with
 * a Context. The builder must set every id that a given material id needs, because unboxing a null
 * Integer for getString throws.
 */
package com.torlanix.data.model.cms.model.data;

import android.content.Context;

public class CmsBannerMaterial {


    /**
     * These two material ids switch getGaAction and getGaLabel to brand-specific formatting.
     */
    private static final String BRAND_ID_001 = "Brand001";

    private static final String BRAND_ID_002 = "Brand002";

    public int getImgWidth() {
        return mImgWidth;
    }

    private int      mImgWidth;

    public int getImgHeight() {
        return mImgHeight;
    }

    private int      mImgHeight;

    public String getImgUrl() {
        return mImgUrl;
    }

    private String   mImgUrl;

    public String getNaviTargetUrl() {
        return mNaviTargetUrl;
    }

    private String   mNaviTargetUrl;

    public int getItemIndex() {
        return itemIndex;
    }

    private int      itemIndex;

    /**
     * The Integer fields below are Android string resource ids, not text; they stay null unless
     * the builder sets them.
     */
    private String   moduleKey;
    private String   title;
    private String   materialId;
    private Integer  strCategory;
    private Integer  strAction;
    private Integer  strLabel;
    private Integer  strCarousel;
    private Integer  strStatic;

    /**
     * Copies every builder field without checks, so a missing resource id only fails later, when a
     * getGa method runs.
     */
    private CmsBannerMaterial(Builder builder) {
        mImgWidth = builder.mImgWidth;
        mImgHeight = builder.mImgHeight;
        mImgUrl = builder.mImgUrl;
        mNaviTargetUrl = builder.mNaviTargetUrl;
        itemIndex = builder.itemIndex;
        moduleKey = builder.moduleKey;
        title = builder.title;
        materialId = builder.materialId;
        strCarousel = builder.strCarousel;
        strAction = builder.strAction;
        strCategory = builder.strCategory;
        strLabel = builder.strLabel;
        strStatic = builder.strStatic;
    }

    public String getMaterialId() {
        return materialId;
    }

    public Integer getStrCarousel() {
        return strCarousel;
    }

    /**
     * Resolves strCategory as a string resource; it must have been set.
     */
    public String getGaCategory(Context context) {
        return context.getString(strCategory);
    }

    /**
     * Fills the strAction format with the material id and a suffix; materialId must not be null,
     * since switching on a null String throws. Banner001 gets an empty suffix. The brand ids get
     * "_", then the carousel resource text (or the static one when strCarousel is null), then the
     * one-based position: itemIndex 2 with carousel text "C" gives "_C3". Any other id gets "_"
     * plus the position, for example "_3".
     */
    public String getGaAction(Context context) {
        switch (materialId) {
            case "Banner001":
                return context.getString(strAction, materialId, "");
            case BRAND_ID_001:
            case BRAND_ID_002:
                return context.getString(
                        strAction,
                        materialId,
                        "_" + context.getString((strCarousel == null ? strStatic : strCarousel)) + (itemIndex + 1));
            default:
                return context.getString(strAction, materialId, "_" + (itemIndex + 1));
        }
    }

    /**
     * For the two brand ids, returns the strLabel resource text. Otherwise it builds
     * "(moduleKey)title" and uses an empty title when title is null, so moduleKey "BannerA" with
     * no title gives "(BannerA)".
     */
    public String getGaLabel(Context context) {
        if (materialId.equals(BRAND_ID_001) || materialId.equals(BRAND_ID_002)) {
            return context.getString(strLabel);
        } else {
            return "(" + moduleKey + ")" + (title == null ? "" : title);
        }
    }

    /**
     * Each setter returns this for chaining. build can be called more than once, and each call
     * makes a new instance from the builder's current values.
     */
    public static final class Builder {

        private int     mImgWidth;
        private int     mImgHeight;
        private String  mImgUrl;
        private String  mNaviTargetUrl;
        private int     itemIndex;
        private String  moduleKey;
        private String  title;
        private String  materialId;
        private Integer strCategory;
        private Integer strAction;
        private Integer strLabel;
        private Integer strCarousel;
        private Integer strStatic;

        public Builder imgWidth(int val) {
            mImgWidth = val;
            return this;
        }

        public Builder imgHeight(int val) {
            mImgHeight = val;
            return this;
        }

        public Builder imgUrl(String val) {
            mImgUrl = val;
            return this;
        }

        public Builder naviTargetUrl(String val) {
            mNaviTargetUrl = val;
            return this;
        }

        public Builder itemIndex(int val) {
            itemIndex = val;
            return this;
        }

        public Builder moduleKey(String val) {
            moduleKey = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder materialId(String val) {
            materialId = val;
            return this;
        }

        public Builder strCategory(Integer val) {
            strCategory = val;
            return this;
        }

        public Builder strAction(Integer val) {
            strAction = val;
            return this;
        }

        public Builder strLabel(Integer val) {
            strLabel = val;
            return this;
        }

        public Builder strCarousel(Integer val) {
            strCarousel = val;
            return this;
        }

        public Builder strStatic(Integer val) {
            strStatic = val;
            return this;
        }

        public CmsBannerMaterial build() {
            return new CmsBannerMaterial(this);
        }
    }
}
