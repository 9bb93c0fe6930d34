package com.torlanix.settings.item;

/**
 * One row of the settings list. Its type picks the row's layout and holder (SettingAdapter) and
 * the callback a tap on it gives; a checkbox row also carries its checked state.
 */
public class SettingItem {
    private final int type;
    private final int iconResId;
    private final String title;
    private final String summary;
    private boolean checked;

    public SettingItem(int type, int iconResId, String title, String summary, boolean checked) {
        this.type = type;
        this.iconResId = iconResId;
        this.title = title;
        this.summary = summary;
        this.checked = checked;
    }

    public int getViewType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
