package com.torlanix.sidebar.models;

import android.os.Bundle;

import java.util.List;

/**
 * One row of the side drawer: its title, icon, the screen it opens (a fragment or activity class
 * name, or one of the drawer's own action names) with the arguments, its badge, and, for a row
 * that opens into sub rows, those rows and whether they are shown.
 */
public interface SideBarInterface {

    String getSideBarTitle();

    /**
     * The icon's drawable resource, 0 for none.
     */
    int getDrawable();

    String getNavigateName();

    Bundle getBundle();

    String getBadge();

    void setBadge(String badge);

    boolean getExpend();

    void setExpend(boolean expend);

    SideBarGa getGa();

    /**
     * The sub rows, null or empty for a row that opens a screen.
     */
    List<? extends SideBarInterface> getNextList();
}
