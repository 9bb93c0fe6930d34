package com.torlanix.data.model.cms.model.data;

/**
 * Title of a CMS module. A title is shown above its module only when isTurnOn is set; a
 * default-built title has no text and is switched off.
 */
public class CmsTitle {

    private String title;

    private boolean isTurnOn;

    private CmsTitle(Builder builder) {
        title = builder.title;
        isTurnOn = builder.isTurnOn;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTurnOn() {
        return isTurnOn;
    }

    public static final class Builder {
        private String title;
        private boolean isTurnOn;

        public Builder() {
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder isTurnOn(boolean val) {
            isTurnOn = val;
            return this;
        }

        public CmsTitle build() {
            return new CmsTitle(this);
        }
    }
}
