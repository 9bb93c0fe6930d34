/*
 * Holds the settings for one fragment transaction and runs it in attach against a
 * FragmentActivity's support FragmentManager. The setters fill in the fragment, container,
 * back-stack name and mode. attach applies the arguments, sets the animations, does the back-stack
 * work for the chosen mode and commits. The default mode, PopStackAndReplace, clears the whole
 * back stack before the replace. prepare fills in a container when none was set.
 */
package com.torlanix.base.utils.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.module.base.R;

public class FragmentNavigator implements LauncherModule {

    private static final String TAG = FragmentNavigator.class.getSimpleName();
    private static final int NONE_ANIM = R.anim.none_anim;

    /**
     * By default new fragments slide in from the right and every other transition uses the none
     * animation.
     */
    private int enterAnim = R.anim.enter_right;
    private int exitAnim = NONE_ANIM;
    private int popEnterAnim = NONE_ANIM;
    private int popExitAnim = NONE_ANIM;

    private TransactionMode transactionMode = TransactionMode.PopStackAndReplace;
    /**
     * These public fields can be set directly. arguments has no chained setter and takes effect
     * only in attach.
     */
    public Fragment fragment;
    public String fragmentTag = null;
    public String backStackName = null;
    public int containerId;
    public Bundle arguments;
    private boolean animationsDisabled = false;

    @Override
    public final void attach(@Nullable Context context) {
        // A null context, or one that is not a FragmentActivity, does nothing and commits nothing.
        if ((context instanceof FragmentActivity) == false) {
            return;
        }
        final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Arguments are applied before the commit, so the fragment already has them when the
        // transaction runs.
        this.attachArguments(fragmentManager);
        this.applyAnimations(fragmentTransaction);

        switch (this.transactionMode) {
            case AddStack: {
                // addToBackStack can take a null backStackName, which gives the entry no name.
                fragmentTransaction.addToBackStack(this.backStackName);
                fragmentTransaction.replace(this.containerId, this.fragment, this.fragmentTag);
                break;
            }
            case PopStack: {
                // With a non-null name, this pops synchronously down to and including that named
                // entry; with null and the inclusive flag it clears the whole stack. No replace
                // follows, so the committed transaction carries no fragment operation.
                fragmentManager.popBackStackImmediate(this.backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
            case PopStackAndReplace: {
                // Popping immediately, before the replace is committed, leaves the new fragment on
                // an empty back stack.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(this.containerId, this.fragment, this.fragmentTag);
                break;
            }
            default: {
                fragmentTransaction.replace(this.containerId, this.fragment, this.fragmentTag);
                break;
            }
        }

        // commitAllowingStateLoss does not throw after the activity has saved its state, but that
        // state may then not restore this change.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void applyAnimations(FragmentTransaction transaction) {
        // The custom animations are skipped only when all four are the none animation.
        if (this.enterAnim == NONE_ANIM &&
            this.exitAnim == NONE_ANIM &&
            this.popEnterAnim == NONE_ANIM &&
            this.popExitAnim == NONE_ANIM) {
            return;
        }
        transaction.setCustomAnimations(this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
    }

    @Override
    public final boolean isReady() {
        // This returns the flag that setEnabled stores.
        return this.animationsDisabled;
    }

    @Override
    public final LauncherModule setEnabled(boolean enabled) {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.animationsDisabled = enabled;
        return fragmentLauncher;
    }

    public static FragmentNavigator create() {
        return new FragmentNavigator();
    }

    public final FragmentNavigator setFragment(Fragment fragment) {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.fragment = fragment;
        return fragmentLauncher;
    }

    public final FragmentNavigator setBackStackName(String name) {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.backStackName = name;
        return fragmentLauncher;
    }

    public final FragmentNavigator setContainerId(int containerId) {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.containerId = containerId;
        return fragmentLauncher;
    }

    public final FragmentNavigator asAddStack() {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.transactionMode = TransactionMode.AddStack;
        return fragmentLauncher;
    }

    public final FragmentNavigator asPopAndReplace() {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.transactionMode = TransactionMode.PopStackAndReplace;
        return fragmentLauncher;
    }

    public final FragmentNavigator asPopStack() {
        FragmentNavigator fragmentLauncher = this;
        fragmentLauncher.transactionMode = TransactionMode.PopStack;
        return fragmentLauncher;
    }

    public final FragmentNavigator ensureArguments() {
        if (this.fragment == null) {
            return this;
        }
        // A missing Bundle is replaced with an empty one, so later callers can add to
        // getArguments() without a null check.
        Bundle arguments = this.fragment.getArguments();

        if (arguments == null) {
            arguments = new Bundle();
        }
        this.fragment.setArguments(arguments);

        return this;
    }

    private void attachArguments(FragmentManager fragmentManager) {
        if (this.arguments == null) {
            return;
        }
        // With no tag, the arguments go on this.fragment. With a tag, they go on the fragment the
        // manager already holds under that tag, if there is one, not on this.fragment.
        if (this.fragmentTag == null && this.fragment != null) {
            this.fragment.setArguments(this.arguments);
            return;
        }
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(this.fragmentTag);
        if (fragmentByTag != null) {
            fragmentByTag.setArguments(this.arguments);
        }
    }

    enum TransactionMode {
        AddStack,
        PopStack,
        PopStackAndReplace
    }

    /**
     * Readies a navigator made from a link or message for a screen: with no container given, its
     * fragment goes over the screen's content (R.id.content_frame) on the back stack.
     */
    public final FragmentNavigator prepare() {
        // containerId 0 means no container was set. Only in that case is the mode switched to
        // AddStack; an explicit container keeps the mode it has.
        if (this.containerId == 0) {
            this.containerId = R.id.content_frame;
            asAddStack();
        }
        return this;
    }
}
