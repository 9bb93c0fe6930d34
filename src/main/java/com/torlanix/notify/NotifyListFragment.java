/*
 * Builds a one-column list of notification messages, with a 1 dp gap below each row. Rows are
 * registered through ItemViewRegistry with a callback that fills a target code for the message,
 * logs two analytics events and opens a launcher. Messages come from the fragment arguments; when
 * they are null or empty, only the empty view is shown.
 */
package com.torlanix.notify;

import com.torlanix.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.views.recycler.ItemBindable;
import com.torlanix.base.views.recycler.ItemViewRegistry;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.type.NotifyType;
import com.torlanix.data.type.TargetType;
import com.torlanix.navigation.NaviUtils;
import com.torlanix.notify.list.NotifyMessageViewHolder;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

/**
 * Lists the messages passed under "com.torlanix.notify.bundle". A tap logs analytics and then opens
 * the message's target through the navigator built for it.
 */
public class NotifyListFragment extends BaseFragment2 {

    /**
     * 主訊息列表
     */
    private ArrayList<NotifyMessage> messages;

    private RecyclerView recyclerView;
    private ItemViewRegistry adapter;
    private TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        messages = bundle.getParcelableArrayList("com.torlanix.notify.bundle");

        View view = inflater.inflate(R.layout.notify_layout, null);
        emptyView = (TorlanixEmptyView) view.findViewById(R.id.notify_empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.notify_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration());

        adapter = new ItemViewRegistry();
        adapter.register(NotifyMessage.class, NotifyMessageViewHolder.class, R.layout.notify_list_item, new ItemBindable() {
            @Override
            public final void bind(final Object msgObj, final int position) {
                NotifyMessage msg = (NotifyMessage) msgObj;
                // Checks the name first because NotifyType.valueOf throws for an unknown name; an
                // unknown or null TargetType leaves TargetTypeCode unchanged.
                boolean hasType = false;
                for (NotifyType type : NotifyType.values()) {
                    if (type.name().equals(msg.TargetType)) {
                        hasType = true;
                        break;
                    }
                }

                if (hasType) {
                    // Maps by position, taking the TargetType at the same ordinal as the matching
                    // NotifyType, so both enums must keep the same order. Example: a name matching
                    // the third NotifyType yields the third TargetType's toString.
                    msg.TargetTypeCode = TargetType.values()[NotifyType.valueOf(msg.TargetType).ordinal()].toString();
                }

                AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_gcm_msg),
                        getString(R.string.ga_push_click), msg.Content);
                AnalyticsTracker.logNotificationOpened(msg.Title, msg.Content, "notification_center", msg.TargetTypeCode, msg.Cbd);
                // When no launcher can be built, the only effect is the two analytics events
                // above.
                LauncherModule launcherModule = NaviUtils.from(getActivity()).createLauncherFromMessage(msg);
                if (launcherModule != null) {
                    // A FragmentNavigator is prepared before it is attached; other launchers are
                    // only attached.
                    if (launcherModule instanceof FragmentNavigator) {
                        FragmentNavigator fragmentNavigator = (FragmentNavigator) launcherModule;
                        fragmentNavigator.prepare();
                        fragmentNavigator.attach(getActivity());
                    } else {
                        launcherModule.attach(getActivity());
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        if (messages != null && messages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(messages);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
