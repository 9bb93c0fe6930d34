/*
 * Decides whether an app update crossed a force-logout version. findForceLogout parses the current
 * and last version strings into lists of numbers. It returns the first item, in list order, whose
 * parsed version the current version has reached while the last version was still below it, and
 * null if no item matches. Version parts compare left to right, with missing parts counted as
 * zero. ForceLogoutConfirmListener reads the context and settings fields.
 */
package com.torlanix.forcelogout;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.utils.ActionLogger;

import java.util.ArrayList;
import java.util.List;

public final class ForceLogoutChecker {

    public Context context;
    public DebugSettings settings;

    public ForceLogoutChecker(Context context, DebugSettings debugSettings) {
        this.context = context;
        this.settings = debugSettings;
    }

    @VisibleForTesting
    public final ForceLogoutItem findForceLogout(String currentVersion,
            String lastVersion,
            List<ForceLogoutItem> forceLogoutItemList) {
        // Strings that don't match the three-part pattern are logged but still parsed.
        List<Integer> currentTempVersion = parseVersion(currentVersion);
        List<Integer> lastTempVersion = parseVersion(lastVersion);

            new StringBuilder().append("curVer:").append(currentVersion).append(", lastVer:").append(lastVersion);



        for (ForceLogoutItem forceLogoutItem : forceLogoutItemList) {
            String forceLogoutVersion = forceLogoutItem.version;

            // The item's version must already be parsed into parsedVersion; item.version is only
            // put in the message string.
            final List<Integer> forceLogoutTempVersionParts = forceLogoutItem.parsedVersion;

                new StringBuilder().append("forceLogoutVersion:").append(forceLogoutVersion);

            // For example, with current 3.1.0, last 3.0.5 and item 3.1.0, both checks pass and the
            // item is returned. If last were also 3.1.0, isBelow would be false and no logout
            // would happen.
            if (isAtLeast(currentTempVersion, forceLogoutTempVersionParts) &&
                    isBelow(lastTempVersion, forceLogoutTempVersionParts)) {

                    new StringBuilder().append("curVer:")
                            .append(currentVersion)
                            .append(", lastVer:")
                            .append(lastVersion)
                            .append(", forceLogoutVer:")
                            .append(forceLogoutVersion);

                return forceLogoutItem;
            }
        }

        return null;
    }

    /**
     * 用來判斷目前版本是否符合最小版本的要求
     */
    @VisibleForTesting
    private boolean isAtLeast(List<Integer> current, List<Integer> minimal) {
        // The loop runs over the longer list, and the shorter one is padded with zeros, so [2, 5]
        // equals [2, 5, 0].
        int maxLimit = current.size() > minimal.size() ? current.size() : minimal.size();

        for (int i = 0; i < maxLimit; i++) {
            int currentNumber = hasIndex(current, i) ? current.get(i) : 0;
            int minimalNumber = hasIndex(minimal, i) ? minimal.get(i) : 0;

            if (currentNumber != minimalNumber) {
                // The first part that differs decides the result: [3, 2] against [3, 10] stops at
                // index 1 and returns false.
                return currentNumber >= minimalNumber;
            }
        }
        // Equal versions count as reaching the minimum.
        return true;
    }

    /**
     * 用來判斷版本是否小於某版本
     */
    @VisibleForTesting
    private boolean isBelow(List<Integer> current, List<Integer> minimal) {
        int maxLimit = current.size() > minimal.size() ? current.size() : minimal.size();

        for (int i = 0; i < maxLimit; i++) {
            int lastNumber = hasIndex(current, i) ? current.get(i) : 0;
            int forceLogoutNumber = hasIndex(minimal, i) ? minimal.get(i) : 0;

            if (lastNumber != forceLogoutNumber) {
                return lastNumber < forceLogoutNumber;
            }
        }
        // Equal versions are not below, so a user already on the force-logout version is not
        // matched.
        return false;
    }

    static boolean hasIndex(List<Integer> list, int index) {
        // True exactly for indexes 0 through size minus one.
        return ((list.size() - 1) >= index);
    }

    @VisibleForTesting
    public static List<Integer> parseVersion(String version) {

        // The pattern needs three dot-separated numbers. Any other form is logged and then parsed
        // anyway, and a null version throws here.
        if (!version.matches("\\d+\\.\\d+\\.\\d+")) {
            ActionLogger.getInstance().log(version);
        }

        String[] stringArray = version.split("\\.");
        List<String> tempList = new ArrayList<>();
        for (String value : stringArray) {
            // Non-digits are stripped from each part, so "3.2.1-beta" gives 3, 2, 1, and an
            // all-letter part becomes empty and counts as 0 below. A digit run too long for an int
            // makes parseInt throw.
            tempList.add(value.replaceAll("[^0-9]", ""));
        }

        List<Integer> result = new ArrayList<>();
        for (String item : tempList) {
            result.add(item.isEmpty() ? 0 : Integer.parseInt(item));
        }

        return result;
    }
}
