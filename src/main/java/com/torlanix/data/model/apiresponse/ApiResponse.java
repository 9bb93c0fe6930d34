package com.torlanix.data.model.apiresponse;

/**
 * The shop server's envelope around a typed Data; TorlaNixApiClient unwraps it for the calls
 * whose callers receive Data itself.
 */
public class ApiResponse<T> {

    public String ReturnCode;
    public String Message;
    public T Data;
}
