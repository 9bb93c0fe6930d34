package com.torlanix.base.config.model;

/**
 * Location features; each has the name of its FeatureModule.
 */
public enum LocationType {
    LocationMember,
    LocationWizard
}
