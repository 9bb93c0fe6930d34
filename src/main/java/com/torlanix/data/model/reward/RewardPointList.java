/*
 * One reward point activity as Gson reads it, with field names equal to the JSON keys. Dates are
 * TorlanixDate values, and gifts are RewardPointGiftList entries.
 */
package com.torlanix.data.model.reward;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.ArrayList;

/**
 * One store point reward activity: its period, the last day to exchange points, and its gifts.
 */
public class RewardPointList {
    private int Id;
    private String Name;
    private String ImageUrl;
    private TorlanixDate StartDate;
    private TorlanixDate EndDate;
    private TorlanixDate ExchangeEndDate;
    /**
     * Has no initializer, so getGiftList returns null when the JSON has no GiftList key.
     */
    private ArrayList<RewardPointGiftList> GiftList;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public TorlanixDate getStartDate() {
        return StartDate;
    }

    public TorlanixDate getEndDate() {
        return EndDate;
    }

    public TorlanixDate getExchangeEndDate() {
        return ExchangeEndDate;
    }

    public ArrayList<RewardPointGiftList> getGiftList() {
        return GiftList;
    }
}
