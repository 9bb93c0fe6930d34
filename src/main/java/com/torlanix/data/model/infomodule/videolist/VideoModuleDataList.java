package com.torlanix.data.model.infomodule.videolist;

/**
 * One video of the info module's list.
 */
public class VideoModuleDataList {
    private int Id;
    private String Title;
    private String Subtitle;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }
}
