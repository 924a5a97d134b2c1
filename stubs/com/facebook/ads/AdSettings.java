// Stand-in for Facebook Audience Network 5.x AdSettings.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    /** No ad is ever served, test or live, so a test device changes nothing. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
