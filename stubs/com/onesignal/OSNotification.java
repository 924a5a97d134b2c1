// Stand-in for OneSignal 3.x OSNotification: a received notification as the handlers see it.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
