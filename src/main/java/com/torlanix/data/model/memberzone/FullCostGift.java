package com.torlanix.data.model.memberzone;

/**
 * Answer of the full-cost gift call: the member's progress towards the running gift event.
 */
public class FullCostGift {
    public String ReturnCode;
    public String Message;
    public FullCostGiftData Data;
}
