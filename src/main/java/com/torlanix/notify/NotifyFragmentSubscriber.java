/*
 * Turns the combined response into three pager pages: messages of the AllAct or ShopAct types,
 * every other message, and the shop note. For each message page it compares the first message's
 * time with a time saved in NotifyPreferences to decide whether the tab shows a dot, and saves the
 * newer time. It then installs the adapter on the fragment's pager, styles each tab and selects
 * the fragment's chosen tab.
 */
package com.torlanix.notify;

import com.torlanix.R;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.badge.DotTextView;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.settings.NotifyPreferences;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes straight into the fragment's pagerAdapter, pager, tab strip and progress bar, so it must
 * only receive data after onCreateView has set those views.
 */
final class NotifyFragmentSubscriber extends ApiSubscriber<NotifyWrapper> {

    private final NotifyFragment fragment;

    NotifyFragmentSubscriber(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(NotifyWrapper notifyWrapper) {
        List<SideBarItem> sidebarList = new ArrayList<>();
        {
            Bundle bundle = new Bundle();
            List<NotifyMessage> messages = new ArrayList<>();
            // Every message lands in exactly one of the first two pages, because the second block
            // keeps exactly the messages this one rejects.
            for (NotifyMessage msg : notifyWrapper.messages) {
                if (NotifyFragment.isAllOrShopAct(msg.Type)) {
                    messages.add(msg);
                }
            }
            boolean showIcon = false;
            if (!messages.isEmpty()) {
                NotifyPreferences sharedPref = new NotifyPreferences(fragment.getActivity());
                // Treats the first message as the newest. A dot appears only when its time is
                // later than the saved one, and that time then becomes the saved value, so each
                // newer message shows the dot once. Example: saved 0 (never stored) and first time
                // 1000 give a dot and store 1000; the next load with the same 1000 gives no dot.
                long lastMessageTime = messages.get(0).DateTime.getTimeLong();
                long savedNotifyTime = sharedPref.preferences.getLong("com.torlanix.notify.last.notify.time",
                        0L);
                if (lastMessageTime > savedNotifyTime) {
                    showIcon = true;
                    sharedPref.preferences.edit().putLong("com.torlanix.notify.last.notify.time",
                            lastMessageTime).apply();
                }
            }
            // The cast holds because messages was created as an ArrayList.
            bundle.putParcelableArrayList("com.torlanix.notify.bundle", (ArrayList<? extends
                    Parcelable>) messages);
            sidebarList.add(new SideBarItem(NotifyListFragment.class.getName(), bundle, fragment.getString
                    (R.string.notify_notify_message), showIcon));
        }

        {
            Bundle bundle = new Bundle();
            List<NotifyMessage> messages = new ArrayList<>();
            for (NotifyMessage msg : notifyWrapper.messages) {
                if (!NotifyFragment.isAllOrShopAct(msg.Type)) {
                    messages.add(msg);
                }
            }
            boolean showIcon = false;
            if (!messages.isEmpty()) {
                NotifyPreferences sharedPref = new NotifyPreferences(fragment.getActivity());
                long lastMessageTime = messages.get(0).DateTime.getTimeLong();
                // Uses its own key, so the two message tabs track their dots independently.
                long savedNotifyTime = sharedPref.preferences.getLong(
                        "com.torlanix.notify.last.member.notify.time", 0L);
                if (lastMessageTime > savedNotifyTime) {
                    showIcon = true;
                    sharedPref.preferences.edit().putLong(
                            "com.torlanix.notify.last.member.notify.time", lastMessageTime).apply();
                }
            }
            bundle.putParcelableArrayList("com.torlanix.notify.bundle", (ArrayList<? extends
                    Parcelable>) messages);
            sidebarList.add(new SideBarItem(NotifyListFragment.class.getName(), bundle, fragment.getString
                    (R.string.notify_notify_member_only), showIcon));
        }

        {
            ShopIntroduction intro = notifyWrapper.shopIntroduction;
            Bundle bundle = new Bundle();
            // The announcement page never shows a dot; a null or empty note shows that page's
            // empty view.
            bundle.putString("com.torlanix.notify.announce.bundle", intro.ShopIntroduceEntity
                    .ShopNote);
            sidebarList.add(new SideBarItem(AnnouncementFragment.class.getName(), bundle, fragment.getString
                    (R.string.notify_notify_store_announcement), false));
        }

        fragment.pagerAdapter = new SideBarAdapter(fragment.getActivity(),
                fragment.getChildFragmentManager(), sidebarList);
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        fragment.tabLayout.setViewPager(fragment.viewPager);

        // Indices follow sidebarList, so tab i shows the title and dot of page i.
        for (int i = 0; i < sidebarList.size(); i++) {
            DotTextView tab = (DotTextView) fragment.tabLayout.getTabView(i);
            SideBarItem side = sidebarList.get(i);
            tab.setText(side.title);
            DrawableUtils.styleTextView(tab.getTextView());
            if (side.showDot) {
                tab.dotView.setVisibility(View.VISIBLE);
            } else {
                tab.dotView.setVisibility(View.GONE);
            }
        }

        // Selected only after the adapter is set, since the pager has no pages before that.
        fragment.viewPager.setCurrentItem(fragment.selectedTab.position);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
