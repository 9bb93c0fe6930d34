package com.torlanix.data.model.notify;

import java.util.ArrayList;

/**
 * Envelope of the push profile calls: the device's notification switches.
 */
public class NotifyProfileReturnCode {

    public String ReturnCode;
    public String Message;
    public ProfileData Data;

    public static class ProfileData {
        public String Guid;
        public ArrayList<NotifyProfile> APPPushProfileList;
    }
}
