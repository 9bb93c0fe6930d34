package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * A shop-defined member rule shown as a title and a value among the member's other info.
 */
public class VipMemberCustomRule {
    @SerializedName("RuleTitle")
    private String mRuleTitle;
    @SerializedName("RuleValue")
    private String mRuleValue;

    public String getRuleTitle() {
        return mRuleTitle;
    }

    public String getRuleValue() {
        return mRuleValue;
    }
}
