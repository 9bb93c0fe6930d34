/*
 * Assigns sidebar badges across a category tree using string-keyed id maps that callers fill, for
 * instance through addPromotionTargets. applyBadges sets one badge on a category, then recurses
 * depth-first into its category children. A category counts as a promotion if its id is in
 * promotionCategoryMap or promotionIdMap. It counts as a free gift if its id is in
 * freeGiftCategoryMap.
 */
package com.torlanix.promotion.badge;

import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.sidebar.SidebarBadgeType;
import com.torlanix.sidebar.models.CategoryMenuItem;
import com.torlanix.sidebar.models.MenuItem2;

import java.util.HashMap;

public final class PromotionBadgeHelper {

    public PromotionTypeHelper promotionUtils;
    public HashMap<String, String> promotionIdMap = new HashMap<>();
    public HashMap<String, String> promotionCategoryMap = new HashMap<>();
    public HashMap<String, String> freeGiftIdMap = new HashMap<>();
    public HashMap<String, String> freeGiftCategoryMap = new HashMap<>();

    /**
     * Each target id is stored as its decimal string for both key and value, for example 42
     * becomes "42" → "42"; ids already present are left as they are.
     */
    public static void addPromotionTargets(Promotion promotion, HashMap<String, String> idMap) {
        for (Long targetId : promotion.PromotionTargetList) {
            if (!idMap.containsKey(String.valueOf(targetId))) {
                idMap.put(String.valueOf(targetId), String.valueOf(targetId));
            }
        }
    }
    public final void applyBadges(CategoryMenuItem category) {
        int id = category.category.getCategoryId();

        // For example, id 7 found in both promotionCategoryMap and freeGiftCategoryMap gets the
        // combined badge; found in only one, it gets that single badge.
        boolean isPromotionAndFreeGift = isPromotionCategory(id) && isFreeGiftCategory(id);

        if (isPromotionAndFreeGift) {
            category.setBadge(SidebarBadgeType.PromotionAndFreeGift.name());
        } else if (isFreeGiftCategory(category.category.getCategoryId())) {
            category.setBadge(SidebarBadgeType.FreeGift.name());
        } else if (isPromotionCategory(category.category.getCategoryId())) {
            category.setBadge(SidebarBadgeType.Promotion.name());
        } else {
            category.setBadge(SidebarBadgeType.None.name());
        }

        // A null or empty child list ends the recursion, and children that are not
        // CategoryMenuItem are skipped without a badge.
        if (category.getNextList() != null && category.getNextList().size() > 0) {
            for (MenuItem2 menu : category.getNextList()) {
                if (menu instanceof CategoryMenuItem) {
                    applyBadges((CategoryMenuItem) menu);
                }
            }
        }
    }

    private boolean isFreeGiftCategory(int id) {
        return freeGiftCategoryMap.containsKey(String.valueOf(id));
    }

    private boolean isPromotionCategory(int id) {
        return promotionCategoryMap.containsKey(String.valueOf(id)) || promotionIdMap.containsKey(String.valueOf(id));
    }
}
