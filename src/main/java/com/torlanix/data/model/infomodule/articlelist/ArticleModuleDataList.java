package com.torlanix.data.model.infomodule.articlelist;

/**
 * One article of the info module's list.
 */
public class ArticleModuleDataList {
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
