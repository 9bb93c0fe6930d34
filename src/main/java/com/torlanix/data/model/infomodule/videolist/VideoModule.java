package com.torlanix.data.model.infomodule.videolist;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the info module's video list: {ReturnCode, Message, Data{List}}, newest first.
 */
public class VideoModule {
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
        private List<VideoModuleDataList> List = new ArrayList<>();

        public List<VideoModuleDataList> getList() {
            return List;
        }
    }
}
