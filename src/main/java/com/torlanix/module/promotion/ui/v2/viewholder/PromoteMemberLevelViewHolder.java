/*
 * Shows a CrmMemberTierItem's levelName inserted into strings_promote_crm_member. The view is
 * found once in the constructor, and each bind only formats the text.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.wrapper.CrmMemberTierItem;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;

/**
 * The member tier that a member promotion is for.
 */
public final class PromoteMemberLevelViewHolder extends PromoteViewHolder {

    private final TextView levelView;

    public PromoteMemberLevelViewHolder(View itemView) {
        super(itemView);
        levelView = itemView.findViewById(R.id.promote_member_level);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
        // Any other wrapper type throws ClassCastException here.
        levelView.setText(itemView.getContext().getString(R.string.strings_promote_crm_member,
                ((CrmMemberTierItem) item).levelName));
    }
}
