package com.torlanix.data.model.activity;

/**
 * One running activity of the shop, as the side drawer lists it: its id (numeric text) and name.
 */
public class ActivityListData {
    public String activityId;
    public String activityName;
}
