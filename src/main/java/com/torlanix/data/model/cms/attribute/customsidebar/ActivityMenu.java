package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * The activity menu of the CMS side bar settings ("activityMenu"); the side bar only needs to know
 * that it is there (its switch is ActivityMenuSwitch).
 */
public class ActivityMenu {
}
