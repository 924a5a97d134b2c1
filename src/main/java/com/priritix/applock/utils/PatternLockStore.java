package com.priritix.applock.utils;

import android.content.Context;

import com.priritix.applock.base.AppConstants;

/**
 * The unlock pattern of one app that has its own lock, kept like the master pattern under
 * "lock_pwd_<package>".
 */
public class PatternLockStore extends PatternStorage {

    public PatternLockStore(Context context, String packageName) {
        super(context, AppConstants.lockPasswordKey + "_" + packageName);
    }
}
