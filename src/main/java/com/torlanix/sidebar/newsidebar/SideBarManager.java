package com.torlanix.sidebar.newsidebar;

import com.torlanix.data.model.sidebar.SideBarParentChooseItem;

/**
 * Keeps the side drawer's selection and scroll position while the main screen lives, so a drawer
 * built again shows the list as it was left. destroy() forgets it when the main screen ends.
 */
public final class SideBarManager {
    private static SideBarParentChooseItem parentChooseItem = new SideBarParentChooseItem();
    private static int lastClickedPosition;
    private static int scrollTopItemPosition;
    private static int offset;

    private SideBarManager() {
    }

    public static SideBarParentChooseItem getParentChooseItem() {
        return parentChooseItem;
    }

    public static void setParentChooseItem(SideBarParentChooseItem item) {
        parentChooseItem = item;
    }

    public static int getLastClickedPosition() {
        return lastClickedPosition;
    }

    public static void setLastClickedPosition(int position) {
        lastClickedPosition = position;
    }

    public static int getScrollTopItemPosition() {
        return scrollTopItemPosition;
    }

    public static void setScrollTopItemPosition(int position) {
        scrollTopItemPosition = position;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int value) {
        offset = value;
    }

    public static void destroy() {
        parentChooseItem = new SideBarParentChooseItem();
        lastClickedPosition = 0;
        scrollTopItemPosition = 0;
        offset = 0;
    }
}
