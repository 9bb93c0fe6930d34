/*
 * Holds a text blog's content, alignment and four paddings, fixed after build(). A Builder
 * collects them through chained setters, and the private constructor copies them with no checks.
 * An unset padding is 0 and an unset content or align is null, so the view must treat a null align
 * like an empty one.
 */
package com.torlanix.data.model.cms.model.data;

/**
 * HTML content of a text blog, its alignment ("left", "center", "right" or empty) and its padding
 * in dp.
 */
public class CmsBlogBDetail {

    private String content;
    private String align;
    private int paddingTop;
    private int paddingBottom;
    private int paddingRight;
    private int paddingLeft;

    /**
     * The Builder's values are copied here, and no other code sets these fields, so an instance
     * never changes after construction.
     */
    private CmsBlogBDetail(Builder builder) {
        content = builder.content;
        align = builder.align;
        paddingTop = builder.paddingTop;
        paddingBottom = builder.paddingBottom;
        paddingRight = builder.paddingRight;
        paddingLeft = builder.paddingLeft;
    }

    public String getContent() {
        return content;
    }

    public String getAlign() {
        return align;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Each setter stores its value and returns the same Builder, so calls chain in any order.
     * Calling a setter twice keeps the last value. Nothing is checked here, so a negative padding
     * passes through unchanged.
     */
    public static final class Builder {
        private String content;
        private String align;
        private int paddingTop;
        private int paddingBottom;
        private int paddingRight;
        private int paddingLeft;

        public Builder() {
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder align(String val) {
            align = val;
            return this;
        }

        public Builder paddingTop(int val) {
            paddingTop = val;
            return this;
        }

        public Builder paddingBottom(int val) {
            paddingBottom = val;
            return this;
        }

        public Builder paddingRight(int val) {
            paddingRight = val;
            return this;
        }

        public Builder paddingLeft(int val) {
            paddingLeft = val;
            return this;
        }

        /**
         * Builds a new detail from the current values, so the same Builder can be reused after a
         * change.
         */
        public CmsBlogBDetail build() {
            return new CmsBlogBDetail(this);
        }
    }
}
