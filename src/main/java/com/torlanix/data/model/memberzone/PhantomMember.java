package com.torlanix.data.model.memberzone;

/**
 * Answer of the phantom member check: Data is true for an account that is no longer a member
 * (it must be logged out), Message the text to show then.
 */
public class PhantomMember {
    public String ReturnCode;
    public String Message;
    public boolean Data;
}
