/*
 * Plain holder for one fragment replace, with public mutable fields. The caller fills them in, and
 * unset fields keep Java's defaults (null, 0 or false).
 */
package com.torlanix.base.views.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.activity.AnimationKey;

import java.util.Map;

/**
 * What UiUtils.replaceFragment needs for one fragment replace.
 */
public final class TransactionSettings {
    public FragmentActivity activity;
    public Fragment fragment;
    public int containerId;
    public boolean addToBackStack;
    public String backStackName;
    public Map<AnimationKey, Integer> animations;
}
