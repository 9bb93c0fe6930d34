package com.torlanix.sidebar.models;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;

/**
 * The analytics event a side drawer row sends when tapped: category, action and label. Rows name
 * only the action (and label); their category is the side drawer's.
 */
public class SideBarGa {
    public final String category;
    public final String action;
    public final String label;

    public SideBarGa(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label == null ? "" : label;
    }

    public SideBarGa(String action, String label) {
        this(TorlaNixApp.getAppContext().getString(R.string.ga_sidebar_category), action, label);
    }

    public SideBarGa(String action) {
        this(action, "");
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
