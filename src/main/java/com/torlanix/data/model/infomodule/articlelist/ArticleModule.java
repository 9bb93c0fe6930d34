package com.torlanix.data.model.infomodule.articlelist;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the info module's article list: {ReturnCode, Message, Data{List}}, newest first.
 */
public class ArticleModule {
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
        private List<ArticleModuleDataList> List = new ArrayList<>();

        public List<ArticleModuleDataList> getList() {
            return List;
        }
    }
}
