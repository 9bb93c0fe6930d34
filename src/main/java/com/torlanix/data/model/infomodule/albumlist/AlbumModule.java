package com.torlanix.data.model.infomodule.albumlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the info module's album list: {ReturnCode, Message, Data{List}}, newest first.
 */
public class AlbumModule {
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
        private List<AlbumModuleDataList> List = new ArrayList<>();

        public List<AlbumModuleDataList> getList() {
            return List;
        }
    }
}
