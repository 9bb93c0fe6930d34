package com.torlanix.data.model.infomodule;

/**
 * Answer of one article, album or video of the info module: {ReturnCode, Message,
 * Data{Id, Type, Title, Subtitle, Content}}; API0002 (Data null) when the shop has no such item.
 */
public class InfoModuleDetail {
    private String ReturnCode;
    private String Message;
    private Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }

    public static class Data {
        private int Id;
        private String Type;
        private String Title;
        private String Subtitle;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        /** The body: the article's text, or the description of the album or video. */
        public String getContent() {
            return Content;
        }
    }
}
