/*
 * Holds permission name constants built from BuildConfig.APPLICATION_ID.
 */
package com.priritix.applock;

public final class Permissions {

  public static final class GcmPermissions {
    /**
     * Built from APPLICATION_ID, giving "com.priritix.applock.permission.C2D_MESSAGE".
     */
    public static final String C2D_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
  }
}
