package com.torlanix.data.model.salepagev2info;

/**
 * A payment method a sale page accepts: its type code and the name shown.
 */
public class PayProfileType {
    public String TypeDef;
    public String Name;
}
