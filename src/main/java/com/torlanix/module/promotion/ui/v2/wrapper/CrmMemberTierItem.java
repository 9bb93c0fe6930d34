/*
 * View type 8 row wrapping a tier name, which PromoteMemberLevelViewHolder reads from levelName;
 * getResult returns the same name.
 */
package com.torlanix.module.promotion.ui.v2.wrapper;

/**
 * The member tier a member promotion is for.
 */
public final class CrmMemberTierItem implements IPromoteDetailWrapper<String> {

    public final String levelName;

    public CrmMemberTierItem(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public String getResult() {
        return levelName;
    }
}
