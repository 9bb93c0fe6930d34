package com.torlanix.sidebar;

/**
 * The badge of a category row in the side drawer: whether the category has promotions, free
 * gifts, both or neither.
 */
public enum SidebarBadgeType {
    None,
    Promotion,
    FreeGift,
    PromotionAndFreeGift
}
