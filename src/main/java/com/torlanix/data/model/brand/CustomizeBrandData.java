package com.torlanix.data.model.brand;

/**
 * The brand settings of the shop home header (family or PX home types): where the member's points
 * at the brand's own point service are read.
 */
public class CustomizeBrandData {

    /**
     * The brand's point service: its caption and the full URL that answers the member's points.
     */
    public CustomizeBrandSetting OuterUserPoint;
}
