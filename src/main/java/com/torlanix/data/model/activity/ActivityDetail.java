package com.torlanix.data.model.activity;

/**
 * Answer of one shop activity: {ReturnCode, Message, Data{ActivityId, ActivityName, ActivityUrl}}.
 * API0003 means the activity is closed (Data is then null).
 */
public class ActivityDetail {
    private String ReturnCode;
    private String Message;
    private ActivityDataDetail Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ActivityDataDetail getActivityDataDetail() {
        return Data;
    }

    public static class ActivityDataDetail {
        private String ActivityId;
        private String ActivityName;
        private String ActivityUrl;

        public String getActivityId() {
            return ActivityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        /** The web page of the activity, shown in the activity screen. */
        public String getActivityUrl() {
            return ActivityUrl;
        }
    }
}
