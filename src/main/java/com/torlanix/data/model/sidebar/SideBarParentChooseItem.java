package com.torlanix.data.model.sidebar;

/**
 * The side drawer entry whose children are open, by list position; -1 when none is.
 */
public class SideBarParentChooseItem {
    public int choosePosition = -1;

    public void saveChoose(int position) {
        choosePosition = position;
    }

    public void removeChoose() {
        choosePosition = -1;
    }
}
