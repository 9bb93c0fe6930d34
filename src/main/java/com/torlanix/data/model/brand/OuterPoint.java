package com.torlanix.data.model.brand;

/**
 * Answer of a brand's point service (CustomizeBrandData.OuterUserPoint.Url): the member's points
 * there; Data is null when the member has none or is not logged in.
 */
public class OuterPoint {

    public String ReturnCode;
    public String Message;
    public Integer Data;
}
