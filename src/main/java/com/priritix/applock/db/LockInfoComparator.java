/*
 * Comparator for CommLockInfo entries that looks only at isFaviterApp and isLocked, and in one
 * case at whether getAppInfo is null. An entry with neither flag set sorts after an entry with
 * either flag, since each such pair returns -1 or 1 in that direction.
 */
package com.priritix.applock.db;

import com.priritix.applock.model.CommLockInfo;

import java.util.Comparator;

/**
 * A raw Comparator, so each argument is cast, and anything other than a CommLockInfo throws
 * ClassCastException.
 */
class LockInfoComparator implements Comparator {
    final AppLockManager manager;

    LockInfoComparator(AppLockManager appLockManager) {
        this.manager = appLockManager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        CommLockInfo first = (CommLockInfo) o1;
        CommLockInfo second = (CommLockInfo) o2;
        // Each test names all four flags of the pair. The first three return -1 because the first
        // entry has a flag set and the second has neither.
        if (first.isFaviterApp() && !first.isLocked() && !second.isFaviterApp() && !second.isLocked()) {
            return -1;
        }
        if (first.isFaviterApp() && first.isLocked() && !second.isFaviterApp() && !second.isLocked()) {
            return -1;
        }
        if (!first.isFaviterApp() && first.isLocked() && !second.isFaviterApp() && !second.isLocked()) {
            return -1;
        }
        if (!first.isFaviterApp() && !first.isLocked() && second.isFaviterApp() && !second.isLocked()) {
            return 1;
        }
        // When both entries share a state, they compare as equal, so the sort keeps their order by
        // name. Their contents never decide the order.
        if (first.isFaviterApp() && !first.isLocked() && second.isFaviterApp() && !second.isLocked()) {
            return 0;
        }
        // A locked favourite compared against an unlocked favourite returns 1 only when both have
        // app info. If either getAppInfo is null, the pair counts as equal.
        if (first.isFaviterApp() && first.isLocked() && second.isFaviterApp() && !second.isLocked()) {
            if (first.getAppInfo() != null && second.getAppInfo() != null) {
                return 1;
            }
            return 0;
        }
        if (!first.isFaviterApp() && !first.isLocked() && !second.isFaviterApp() && second.isLocked()) {
            return 1;
        }
        // A locked non-favourite compared against a locked favourite returns 1, which places the
        // favourite first.
        if (!first.isFaviterApp() && first.isLocked() && second.isFaviterApp() && second.isLocked()) {
            return 1;
        }
        if (!first.isFaviterApp() && !first.isLocked() && !second.isFaviterApp() && !second.isLocked()) {
            return 0;
        }
        if (first.isFaviterApp() && first.isLocked() && second.isFaviterApp() && second.isLocked()) {
            return 0;
        }
        if (!first.isFaviterApp() && !first.isLocked() && second.isFaviterApp() && second.isLocked()) {
            return 1;
        }
        // Any pair not matched above returns 0, for example two locked non-favourites.
        return 0;
    }
}
