package com.torlanix.module.infomodule.ui.data;

/**
 * One row of an info-module list: what it opens (type and id) and what it shows.
 */
public class ModuleListItem {
    public final String type;
    public final int id;
    public final String title;
    public final String subtitle;

    public ModuleListItem(String type, int id, String title, String subtitle) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }
}
