package com.torlanix.memberzone.v2.viewholder;

import com.torlanix.data.model.memberzone.PresentStatus;

/**
 * The three present statuses of the member zone, carried down the loading chain as one value.
 */
public class PresentStatusWrapper {
    public PresentStatus nonVipOpenCardStatus;
    public PresentStatus openCardStatus;
    public PresentStatus birthdayStatus;
}
