/*
 * Shows member figures as rows inflated straight into a LinearLayout, all built at once in
 * onCreateView. createArguments packs a title and two row lists into a Bundle under the ARG_ keys,
 * and the fragment reads them back from its arguments. Main rows come first; channel rows follow
 * under a section header, added only when the channel list has items. The action bar title is set
 * in onActivityCreated from the same arguments.
 */
package com.torlanix.memberzone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.ArrayList;

/**
 * A list of member figures: the spending details of the dashboard, or the shop's other member
 * info. Each row shows a title and a value (and a "counted until" date when there is one); footer
 * rows show their title as a note. The channel rows, when given, follow in a section of their
 * own.
 */
public class MemberZoneListFragment extends BaseFragment2 {
    /**
     * createArguments and the readers below must use the same keys; a key with nothing stored
     * under it reads back as null.
     */
    public static final String ARG_TITLE = "com.torlanix.memberzone.list.title";
    public static final String ARG_ITEMS = "com.torlanix.memberzone.list.items";
    public static final String ARG_CHANNEL_ITEMS = "com.torlanix.memberzone.list.channel.items";

    /**
     * Arguments for the screen.
     */
    public static Bundle createArguments(ArrayList<MemberConsumeInfo> items,
                                         ArrayList<MemberConsumeInfo> channelItems, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        // Either list may be null; addRows and the channel check both treat null as no rows.
        bundle.putParcelableArrayList(ARG_ITEMS, items);
        bundle.putParcelableArrayList(ARG_CHANNEL_ITEMS, channelItems);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberzone_list_fragment, container, false);
        LinearLayout list = view.findViewById(R.id.memberzone_list_container);
        // Missing arguments count as an empty bundle, so the screen shows no rows and keeps its
        // title.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        addRows(inflater, list, args.<MemberConsumeInfo>getParcelableArrayList(ARG_ITEMS));
        ArrayList<MemberConsumeInfo> channels = args.getParcelableArrayList(ARG_CHANNEL_ITEMS);
        // The header depends on the list's size, not on enabled rows, so a channel list whose
        // items are all disabled still gets a header with no rows under it.
        if (channels != null && !channels.isEmpty()) {
            View header = inflater.inflate(R.layout.memberzone_list_section, list, false);
            list.addView(header);
            addRows(inflater, list, channels);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no title given, the action bar title is left as it is.
        if (getArguments() != null && getArguments().getString(ARG_TITLE) != null) {
            setActionBarTitle(getArguments().getString(ARG_TITLE));
        }
    }

    /**
     * Appends one row per enabled item, in list order.
     */
    private static void addRows(LayoutInflater inflater, LinearLayout list, ArrayList<MemberConsumeInfo> items) {
        if (items == null) {
            return;
        }
        for (MemberConsumeInfo info : items) {
            // Items with enabled false are skipped; the field defaults to true.
            if (!info.enabled) {
                continue;
            }
            // An exact, case-sensitive match with "footer"; any other type, null included, gets a
            // normal row.
            boolean footer = ConsumeInfoType.FOOTER.value.equals(info.type);
            View row = inflater.inflate(footer ? R.layout.memberzone_list_footer : R.layout.memberzone_list_row,
                    list, false);
            ((TextView) row.findViewById(R.id.memberzone_list_row_title)).setText(info.title);
            // Footer rows only set their title, so the footer layout needs only the title view.
            if (!footer) {
                ((TextView) row.findViewById(R.id.memberzone_list_row_value)).setText(info.value);
                TextView limit = row.findViewById(R.id.memberzone_list_row_limit);
                limit.setText(info.limitDate);
                // The "counted until" line is hidden when limitDate is null or empty, so no blank
                // line is left.
                limit.setVisibility(TextUtils.isEmpty(info.limitDate) ? View.GONE : View.VISIBLE);
            }
            list.addView(row);
        }
    }
}
