package com.torlanix.memberzone.v2.loyaltypoint;

/**
 * The server answered a member request with a failing return code; the message is the server's.
 */
public class ApiErrorException extends Exception {
    public ApiErrorException(String message) {
        super(message);
    }
}
