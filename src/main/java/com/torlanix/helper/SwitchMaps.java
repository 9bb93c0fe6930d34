package com.torlanix.helper;

import com.torlanix.memberzone.v2.ui.menu.MemberZoneMenuType;
import com.torlanix.views.NavigationTab;

/**
 * Maps each enum constant's ordinal to a 1-based case number, so a lookup by ordinal gives a
 * stable small int.
 */
public final class SwitchMaps {
	/**
	 * Sized to the enum's constant count; constants not assigned below keep 0, which matches no
	 * case.
	 */
	public static final int[] $SwitchMap$com$torlanix$views$NavigationTab = new int[NavigationTab.values().length];
	public static final int[] $SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType;

	static {
		// Values must stay unique within each array; reordering the enum moves the ordinals but
		// keeps these numbers.
		$SwitchMap$com$torlanix$views$NavigationTab[NavigationTab.HOME.ordinal()] = 1;
		$SwitchMap$com$torlanix$views$NavigationTab[NavigationTab.TRACE.ordinal()] = 2;
		$SwitchMap$com$torlanix$views$NavigationTab[NavigationTab.SHOPPING_CART.ordinal()] = 3;
		$SwitchMap$com$torlanix$views$NavigationTab[NavigationTab.SEARCH.ordinal()] = 4;
		$SwitchMap$com$torlanix$views$NavigationTab[NavigationTab.MEMBER_ZONE.ordinal()] = 5;
		// Created inside the static block, so it is ready as soon as the class loads.
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType = new int[MemberZoneMenuType.values().length];
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.LoyaltyPoint.ordinal()] = 1;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.CouponPointExchange.ordinal()] = 2;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.RewardPoint.ordinal()] = 3;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.MemberInfo.ordinal()] = 4;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.Question.ordinal()] = 5;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.ShopQA.ordinal()] = 6;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.LocationBook.ordinal()] = 7;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.Invoice.ordinal()] = 8;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.MemberRight.ordinal()] = 9;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.ChangePassword.ordinal()] = 10;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneMenuType.Logout.ordinal()] = 11;
	}
}
