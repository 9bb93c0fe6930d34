/*
 * Holds two lookup tables that turn an enum constant's ordinal into a fixed case number. The first
 * gives 1 through 5 for five BottomNavigationBtn tabs, and the second gives 1 through 11 for
 * eleven MemberZoneItem entries. Because lookups go through ordinal at run time, the numbers stay
 * fixed even if an enum's declaration order changes.
 */
package com.torlanix.helper;

import com.torlanix.memberzone.v2.item.MemberZoneItemModel.MemberZoneItem;
import com.torlanix.views.BottomNavigationBtn;

public final class SwitchMaps {
	/**
	 * The table is sized from BottomNavigationBtn.values(), giving one slot per constant; for
	 * example, the slot at HOME.ordinal() holds 1 and the slot at MEMBER_ZONE.ordinal() holds 5.
	 */
	public static final int[] $SwitchMap$com$torlanix$views$NavigationTab = new int[BottomNavigationBtn.values().length];
	public static final int[] $SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType;

	static {
		$SwitchMap$com$torlanix$views$NavigationTab[BottomNavigationBtn.HOME.ordinal()] = 1;
		$SwitchMap$com$torlanix$views$NavigationTab[BottomNavigationBtn.TRACE.ordinal()] = 2;
		$SwitchMap$com$torlanix$views$NavigationTab[BottomNavigationBtn.SHOPPING_CART.ordinal()] = 3;
		$SwitchMap$com$torlanix$views$NavigationTab[BottomNavigationBtn.SEARCH.ordinal()] = 4;
		$SwitchMap$com$torlanix$views$NavigationTab[BottomNavigationBtn.MEMBER_ZONE.ordinal()] = 5;
		// The table is created in the static block before its slots are filled, and any
		// MemberZoneItem not listed below reads the default 0.
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType = new int[MemberZoneItem.values().length];
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.LoyaltyPoint.ordinal()] = 1;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.CouponPointExchange.ordinal()] = 2;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.RewardPoint.ordinal()] = 3;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.MemberInfo.ordinal()] = 4;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.Question.ordinal()] = 5;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.ShopQA.ordinal()] = 6;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.LocationBook.ordinal()] = 7;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.Invoice.ordinal()] = 8;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.MemberRight.ordinal()] = 9;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.ChangePassword.ordinal()] = 10;
		$SwitchMap$com$torlanix$memberzone$v2$ui$menu$MemberZoneMenuType[MemberZoneItem.Logout.ordinal()] = 11;
	}
}
