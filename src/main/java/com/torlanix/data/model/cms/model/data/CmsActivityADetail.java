/*
 * Instances are fixed once built: callers chain Builder setters and call build(), and the private
 * constructor copies each value. Nothing is checked or filled in. A time never passed to the
 * Builder stays 0, and a colour never passed stays null, so readers must handle both.
 */
package com.torlanix.data.model.cms.model.data;

/**
 * Time window of a countdown activity in epoch milliseconds (0 when unknown) and its colours as
 * "#RRGGBB" strings (empty when not set).
 */
public class CmsActivityADetail {

    private long startTime;
    private long endTime;
    private String textColor;
    private String backgroundColor;

    /**
     * Only the Builder reaches this constructor, and it copies all four values at once. Later
     * changes to the same Builder do not reach an instance that was already built.
     */
    private CmsActivityADetail(Builder builder) {
        startTime = builder.startTime;
        endTime = builder.endTime;
        textColor = builder.textColor;
        backgroundColor = builder.backgroundColor;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public static final class Builder {
        private long startTime;
        private long endTime;
        private String textColor;
        private String backgroundColor;

        public Builder() {
        }

        public Builder startTime(long val) {
            startTime = val;
            return this;
        }

        public Builder endTime(long val) {
            endTime = val;
            return this;
        }

        public Builder textColor(String val) {
            textColor = val;
            return this;
        }

        public Builder backgroundColor(String val) {
            backgroundColor = val;
            return this;
        }

        /**
         * Each call returns a new instance from the Builder's current values. One Builder can
         * yield several details, each holding whatever was set before its own build() call.
         */
        public CmsActivityADetail build() {
            return new CmsActivityADetail(this);
        }
    }
}
