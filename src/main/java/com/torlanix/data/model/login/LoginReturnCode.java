package com.torlanix.data.model.login;

/**
 * The answer of a login step: its ReturnCode (API30xx to API31xx), the message to show and the
 * step's data (the number to dial for the voice check, a retry count).
 */
public class LoginReturnCode {
    public String ReturnCode;
    public String Message;
    public String Data;
}
