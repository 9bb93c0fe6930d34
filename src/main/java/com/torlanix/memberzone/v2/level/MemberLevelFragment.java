/*
 * Shows the shop's member levels. createArguments stores the member's tier and the shop's card
 * data as parcelables. onCreateView reads them back and fills the current level's name and a
 * validity line. It then adds one row for each card in the shop's card list, in list order, and
 * marks the card whose level equals the tier's level. The action bar title is the same fixed
 * string every time.
 */
package com.torlanix.memberzone.v2.level;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.MemberCardInfo;
import com.torlanix.memberzone.v2.MemberTierUtils;

import java.util.TimeZone;

/**
 * The member levels of the shop: the member's current level and until when it holds, then every
 * level of the shop, the member's own marked.
 */
public class MemberLevelFragment extends BaseFragment2 {
    public static final String ARG_TIER = "com.torlanix.memberzone.level.tier";
    public static final String ARG_CARDS = "com.torlanix.memberzone.level.cards";

    /**
     * Arguments for the screen.
     */
    public static Bundle createArguments(CrmMemberTier tier, CrmShopMemberCardData cards) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TIER, tier);
        bundle.putParcelable(ARG_CARDS, cards);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberzone_level_fragment, container, false);
        // Missing arguments count as an empty bundle; both values then read back as null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        CrmMemberTier tier = args.getParcelable(ARG_TIER);
        CrmShopMemberCardData cards = args.getParcelable(ARG_CARDS);

        TextView current = view.findViewById(R.id.memberzone_level_current);
        TextView validity = view.findViewById(R.id.memberzone_level_validity);
        // With no tier, the current-level and validity views keep whatever the layout gives them,
        // and no row is marked.
        if (tier != null) {
            current.setText(tier.MemberCardName);
            // When MemberTierUtils.isTierValid returns true, the validity line uses the permanent
            // wording instead of a date.
            if (MemberTierUtils.isTierValid(tier, cards)) {
                validity.setText(getString(R.string.memberzone_membercard_expiration,
                        getString(R.string.member_level_permanent)));
            } else if (tier.EndDateTime != null) {
                TorlanixDate end = tier.EndDateTime;
                validity.setText(getString(R.string.memberzone_membercard_expiration,
                        DateUtils.formatDateInZone(end.getTimeLong(), DateUtils.getDateFormatPattern(),
                                TimeZone.getTimeZone("GMT" + end.getTimezone()))));
            }
        }

        LinearLayout levels = view.findViewById(R.id.memberzone_level_list);
        if (cards != null && cards.MemberCardList != null) {
            for (MemberCardInfo card : cards.MemberCardList) {
                TextView row = (TextView) inflater.inflate(R.layout.memberzone_level_row, levels, false);
                row.setText(card.Name);
                // Cards are matched by level alone, so every card sharing the member's level is
                // marked.
                if (tier != null && card.Level == tier.MemberCardLevel) {
                    row.setTypeface(Typeface.DEFAULT_BOLD);
                    // Replaces the plain name set above with the current-row wording.
                    row.setText(getString(R.string.memberzone_level_current_row, card.Name));
                }
                levels.addView(row);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.memberzone_member_level_description));
    }
}
