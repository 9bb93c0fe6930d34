package com.torlanix.forcelogout;

import java.util.Comparator;
import java.util.List;

/**
 * Orders forced-logout entries by version, lowest first, comparing the parsed numbers part by part
 * (a missing trailing part counts as 0).
 */
public final class ForceLogoutVersionComparator implements Comparator<ForceLogoutItem> {

    final ForceLogoutChecker checker;

    public ForceLogoutVersionComparator(ForceLogoutChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(ForceLogoutItem first, ForceLogoutItem second) {
        List<Integer> a = first.parsedVersion;
        List<Integer> b = second.parsedVersion;
        int size = Math.max(a.size(), b.size());
        for (int i = 0; i < size; i++) {
            int x = ForceLogoutChecker.hasIndex(a, i) ? a.get(i) : 0;
            int y = ForceLogoutChecker.hasIndex(b, i) ? b.get(i) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
