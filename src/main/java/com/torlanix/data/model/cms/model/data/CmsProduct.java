/*
 * A product card that cannot change after build(): values are gathered on the Builder and copied
 * by the private constructor, with no checks or defaults beyond Java's. The boxed fields
 * salePageId, sellingQty and isSoldOut, the two prices and every String stay null when not set.
 * Readers must therefore check before unboxing or comparing. isApiDataBack is a primitive and
 * stays false unless set, which leaves the card a placeholder. pictureList is stored as the
 * reference the Builder was given, so changing that list afterwards also changes what
 * getPictureList returns.
 */
package com.torlanix.data.model.cms.model.data;

import java.math.BigDecimal;
import java.util.List;

/**
 * One product card of the ProductA/ProductB modules. isApiDataBack is false for a placeholder card
 * shown before the product data has loaded.
 */
public class CmsProduct {

    /**
     * An Integer rather than an int, so a card with no sale page yet reads null, not 0.
     */
    private Integer salePageId;
    private String imgUrl;
    private BigDecimal price;
    private BigDecimal suggestPrice;
    private String title;
    private Integer sellingQty;
    /**
     * A boxed Boolean: getIsSoldOut can return null, and unboxing that null into a boolean throws
     * a NullPointerException.
     */
    private Boolean isSoldOut;
    private List<String> pictureList;
    private boolean isApiDataBack;
    private String statusDef;
    private String salePageCode;
    private String moduleKey;
    private String categoryId;

    /**
     * Copies every Builder field one to one. A field added to the Builder also needs a line here,
     * or it is silently dropped.
     */
    private CmsProduct(Builder builder) {
        salePageId = builder.salePageId;
        imgUrl = builder.imgUrl;
        price = builder.price;
        suggestPrice = builder.suggestPrice;
        title = builder.title;
        sellingQty = builder.sellingQty;
        isSoldOut = builder.isSoldOut;
        pictureList = builder.pictureList;
        isApiDataBack = builder.isApiDataBack;
        statusDef = builder.statusDef;
        salePageCode = builder.salePageCode;
        moduleKey = builder.moduleKey;
        categoryId = builder.categoryId;
    }

    public Integer getSalePageId() {
        return salePageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getSuggestPrice() {
        return suggestPrice;
    }

    public String getTitle() {
        return title;
    }

    public Integer getSellingQty() {
        return sellingQty;
    }

    public Boolean getIsSoldOut() {
        return isSoldOut;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    /**
     * A primitive, so it defaults to false. A card built without isApiDataBack(true) is treated as
     * a placeholder.
     */
    public boolean getIsApiDataBack() {
        return isApiDataBack;
    }

    /**
     * The sale page kind, a SalePageKindDef name such as "Normal" or "Hidden".
     */
    public String getStatusDef() {
        return statusDef;
    }

    public String getSalePageCode() {
        return salePageCode;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public static final class Builder {
        private Integer salePageId;
        private String imgUrl;
        private BigDecimal price;
        private BigDecimal suggestPrice;
        private String title;
        private Integer sellingQty;
        private Boolean isSoldOut;
        private List<String> pictureList;
        private boolean isApiDataBack;
        private String statusDef;
        private String salePageCode;
        private String moduleKey;
        private String categoryId;

        public Builder() {
        }

        public Builder salePageId(Integer val) {
            salePageId = val;
            return this;
        }

        public Builder imgUrl(String val) {
            imgUrl = val;
            return this;
        }

        public Builder price(BigDecimal val) {
            price = val;
            return this;
        }

        public Builder suggestPrice(BigDecimal val) {
            suggestPrice = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder sellingQty(Integer val) {
            sellingQty = val;
            return this;
        }

        public Builder isSoldOut(Boolean val) {
            isSoldOut = val;
            return this;
        }

        public Builder pictureList(List<String> val) {
            pictureList = val;
            return this;
        }

        public Builder isApiDataBack(boolean val) {
            isApiDataBack = val;
            return this;
        }

        public Builder statusDef(String val) {
            statusDef = val;
            return this;
        }

        /**
         * Sets the value that getSalePageCode returns. The method name is spelled salepageCode, so
         * callers must use that spelling.
         */
        public Builder salepageCode(String val) {
            salePageCode = val;
            return this;
        }

        public Builder moduleKey(String val) {
            moduleKey = val;
            return this;
        }

        public Builder categoryId(String val) {
            categoryId = val;
            return this;
        }

        /**
         * Each call returns a new card from the Builder's current values. Mutable values such as
         * the picture list are shared with the Builder, not copied.
         */
        public CmsProduct build() {
            return new CmsProduct(this);
        }
    }
}
