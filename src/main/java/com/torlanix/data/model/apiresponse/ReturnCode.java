package com.torlanix.data.model.apiresponse;

/**
 * Envelope of the server calls that answer with a plain string in Data. Device registration
 * also returns the member auth token in uAUTH.
 */
public class ReturnCode {

    public String ReturnCode;
    public String Message;
    public String Data;
    public String uAUTH;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}
