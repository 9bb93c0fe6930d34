package com.torlanix.data.model.appmain;

/**
 * One startup announcement: the code tells the app what to do (101 update required, 103 update
 * offered, 105 app closed, 201 notice) and the message is shown to the user.
 */
public class AnnouncementAction {

    private final int code;
    private final String message;

    public AnnouncementAction(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
