/*
 * Displays a single announcement text on its own page: onCreateView reads the text from the
 * fragment arguments, inflates the layout, and then shows either the text or the empty view.
 */
package com.torlanix.notify;

import com.torlanix.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.views.TorlanixEmptyView;

/**
 * Shows the shop announcement passed under "com.torlanix.notify.announce.bundle". The empty view is
 * shown only when that text is null or empty.
 */
public class AnnouncementFragment extends BaseFragment2 {

    private TextView announcementView;

    private TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String announcement = bundle.getString("com.torlanix.notify.announce.bundle");
        // Inflated without a parent, so the layout's root parameters are not resolved against the
        // container; the host attaches the returned view.
        View view = inflater.inflate(R.layout.notify_announce_layout, null);
        announcementView = (TextView) view.findViewById(R.id.notify_announcement_view);
        emptyView = (TorlanixEmptyView) view.findViewById(R.id.notify_announcement_empty_view);
        // TextUtils.isEmpty treats null and "" alike, so a missing argument also takes the
        // empty-view branch.
        if (!TextUtils.isEmpty(announcement)) {
            announcementView.setText(announcement);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
