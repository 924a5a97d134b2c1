// Stand-in for OneSignal 3.x OSNotificationDisplayedResult.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
