package com.torlanix.data.model.infomodule;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of one of the info module's lists (articles, albums or videos):
 * {ReturnCode, Message, Data{List}}, newest first.
 */
public class InfoModuleList<T> {
    private String ReturnCode;
    private String Message;
    private Data<T> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Data<T> getData() {
        return Data;
    }

    public static class Data<T> {
        private List<T> List = new ArrayList<>();

        public List<T> getList() {
            return List;
        }
    }

    /** One entry of a list: the id its detail page is asked by, and what the row shows. */
    public static class Entry {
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
}
