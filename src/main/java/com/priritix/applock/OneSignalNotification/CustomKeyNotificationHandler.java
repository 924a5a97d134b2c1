/*
 * Reads the additional-data JSON of each received OneSignal notification and logs the string
 * stored under "customkey" when it is present; notifications with no extra data, or without that
 * key, are ignored.
 */
package com.priritix.applock.OneSignalNotification;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class CustomKeyNotificationHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification result) {
        JSONObject data = result.payload.additionalData;
        if (data != null) {
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }
    }
}
