/*
 * Holds three identical lookup tables that turn a BottomNavigationBtn constant, through its
 * ordinal, into a case number from 1 to 5.
 */
package com.torlanix.views;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15})
public final class ScreenTypeSwitchMap {
    // Each table is sized to the full count of BottomNavigationBtn constants, so a constant not
    // assigned below reads as 0, which matches none of the case numbers 1 to 5.
    public static final int[] $SwitchMap$com$torlanix$views$ScreenType = new int[BottomNavigationBtn.values().length];
    public static final int[] $SwitchMap$com$torlanix$views$ScreenType$;
    public static final int[] $SwitchMap$com$torlanix$views$ScreenType$$;

    static {
        // HOME maps to 1, TRACE to 2, SHOPPING_CART to 3, SEARCH to 4 and MEMBER_ZONE to 5, and
        // the other two tables repeat this mapping.
        $SwitchMap$com$torlanix$views$ScreenType[BottomNavigationBtn.HOME.ordinal()] = 1;
        $SwitchMap$com$torlanix$views$ScreenType[BottomNavigationBtn.TRACE.ordinal()] = 2;
        $SwitchMap$com$torlanix$views$ScreenType[BottomNavigationBtn.SHOPPING_CART.ordinal()] = 3;
        $SwitchMap$com$torlanix$views$ScreenType[BottomNavigationBtn.SEARCH.ordinal()] = 4;
        $SwitchMap$com$torlanix$views$ScreenType[BottomNavigationBtn.MEMBER_ZONE.ordinal()] = 5;
        // The two later tables are final but are assigned in this static block rather than where
        // they are declared, which Java allows because each one is set exactly once here.
        $SwitchMap$com$torlanix$views$ScreenType$ = new int[BottomNavigationBtn.values().length];
        $SwitchMap$com$torlanix$views$ScreenType$[BottomNavigationBtn.HOME.ordinal()] = 1;
        $SwitchMap$com$torlanix$views$ScreenType$[BottomNavigationBtn.TRACE.ordinal()] = 2;
        $SwitchMap$com$torlanix$views$ScreenType$[BottomNavigationBtn.SHOPPING_CART.ordinal()] = 3;
        $SwitchMap$com$torlanix$views$ScreenType$[BottomNavigationBtn.SEARCH.ordinal()] = 4;
        $SwitchMap$com$torlanix$views$ScreenType$[BottomNavigationBtn.MEMBER_ZONE.ordinal()] = 5;
        $SwitchMap$com$torlanix$views$ScreenType$$ = new int[BottomNavigationBtn.values().length];
        $SwitchMap$com$torlanix$views$ScreenType$$[BottomNavigationBtn.HOME.ordinal()] = 1;
        $SwitchMap$com$torlanix$views$ScreenType$$[BottomNavigationBtn.TRACE.ordinal()] = 2;
        $SwitchMap$com$torlanix$views$ScreenType$$[BottomNavigationBtn.SHOPPING_CART.ordinal()] = 3;
        $SwitchMap$com$torlanix$views$ScreenType$$[BottomNavigationBtn.SEARCH.ordinal()] = 4;
        $SwitchMap$com$torlanix$views$ScreenType$$[BottomNavigationBtn.MEMBER_ZONE.ordinal()] = 5;
    }
}
