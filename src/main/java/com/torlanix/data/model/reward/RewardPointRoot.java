/*
 * Gson fills ReturnCode and Message by field name, and Data through a SerializedName that gives
 * the same key. getRewardPointListDatum exposes Data, which holds the list of activities.
 */
package com.torlanix.data.model.reward;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the reward point activity list: {ReturnCode, Message, Data{RewardPointList}}.
 */
public class RewardPointRoot {
    private String ReturnCode;
    private String Message;
    @SerializedName("Data")
    private RewardPointListDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public RewardPointListDatum getRewardPointListDatum() {
        return Data;
    }

    public static class RewardPointListDatum {
        /**
         * Has no initializer, so the getter returns null when the key is absent.
         */
        private ArrayList<RewardPointList> RewardPointList;

        public ArrayList<RewardPointList> getRewardPointLists() {
            return RewardPointList;
        }
    }
}
