package com.torlanix.base.utils.utm;

/**
 * The campaign parameters (utm_* and the ad click ids) read from a link's query by parseUtm.
 * Values not in the link stay null; the source is empty until one is given.
 */
public final class UtmInfo {
    public String campaign;
    public String source = "";
    public String medium;
    public String content;
    public String term;
    public String aclid;
    public String cp1;
    public String dclid;
    public String gclid;
    public String utmId;
    public String anid;
    public String gmobT;

    public void updateSource(String source) {
        this.source = source;
    }
}
