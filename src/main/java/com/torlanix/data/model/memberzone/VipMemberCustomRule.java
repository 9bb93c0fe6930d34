package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

/**
 * A value the shop shows on the member's card under its own title.
 */
public class VipMemberCustomRule {

    @SerializedName("RuleTitle")
    private String ruleTitle;

    @SerializedName("RuleValue")
    private String ruleValue;

    public String getRuleTitle() {
        return ruleTitle;
    }

    public String getRuleValue() {
        return ruleValue;
    }
}
