/*
 * One coupon from the point-exchange list, held in public mutable fields with no logic. Any code
 * holding the object can read or change them directly.
 */
package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;

/**
 * A coupon that costs ExchangePointCost loyalty points.
 */
public class ECouponPointListItem {
    public int Id;
    public String TypeDef;
    /**
     * This field and ECouponUsingMinPrice start at BigDecimal.ZERO, so a reader sees 0 rather than
     * null unless something assigns null.
     */
    public BigDecimal DiscountPrice = BigDecimal.ZERO;
    public String DiscountTypeDef;
    public double DiscountPercent;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate UsingStartDateTime;
    public TorlanixDate UsingEndDateTime;
    public boolean IsOnline;
    public boolean IsOffline;
    public double ExchangePointCost;
    public BigDecimal ECouponUsingMinPrice = BigDecimal.ZERO;
    public boolean HasECouponUsingMinPrice;
    public String ECouponCountWarningText;
    public int CouponTotalCount;
    public String TicketDisplayText;
    public boolean IsApplicableForSomeProducts;
    public String ImgUrl;
    public String CrmShopMemberCardName;
}
