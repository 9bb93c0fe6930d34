/*
 * Helpers that classify member status strings and decide whether a CRM member tier counts as
 * valid. isTierValid uses lowestMemberCardLevel to compare the tier against the smallest card
 * level in the shop's card data.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.MemberCardInfo;
import com.torlanix.memberzone.MemberStatusType;

import java.util.TimeZone;

public final class MemberTierUtils {
    /**
     * A null status counts as normal, and the comparison ignores case, so "normal" and "NORMAL"
     * both match the Normal typeDef.
     */
    public static boolean isNormalStatus(String statusTypeDef) {
        return statusTypeDef == null || MemberStatusType.Normal.typeDef.equalsIgnoreCase(statusTypeDef);
    }

    /**
     * Scans every card for the smallest Level, e.g. levels 3, 1, 2 give 1. If the card data or its
     * list is null, or the list is empty, the result stays Integer.MAX_VALUE.
     */
    private static int lowestMemberCardLevel(CrmShopMemberCardData memberCard) {
        int lowestLevel = Integer.MAX_VALUE;

        if (memberCard != null && memberCard.MemberCardList != null) {
            for (MemberCardInfo memberCardInfo : memberCard.MemberCardList) {
                if (memberCardInfo.Level < lowestLevel) {
                    lowestLevel = memberCardInfo.Level;
                }
            }
        }

        return lowestLevel;
    }

    public static boolean isTierValid(CrmMemberTier tier, CrmShopMemberCardData crmshopMemberCardData) {
        /* 判斷是否為有效的會員等級：
            EndDateTime 年份是 9999 的會員等級，
            或是等於 CrmShopMemberCardData 中最低的會員等級。
         */
        final TorlanixDate torlaNixDate = tier.EndDateTime;
        // The "9999" prefix check below only detects the year if the pattern from
        // getDateFormatPattern starts with the year.
        final String stringDate = DateUtils.formatDateInZone(torlaNixDate.getTimeLong(), DateUtils.getDateFormatPattern(), TimeZone.getTimeZone("GMT" + torlaNixDate.getTimezone()));
        // With no card data the lowest level is Integer.MAX_VALUE, so only the 9999 end date can
        // make such a tier valid.
        return stringDate.startsWith("9999") || tier.MemberCardLevel == lowestMemberCardLevel(crmshopMemberCardData);
    }

    /**
     * Unlike isNormalStatus, a null status gives false here, because equalsIgnoreCase(null)
     * returns false.
     */
    public static boolean isLocationVipStatus(String statusTypeDef) {
        return MemberStatusType.LocationVip.typeDef.equalsIgnoreCase(statusTypeDef);
    }
}
