// Stand-in for OneSignal 3.x OSNotificationReceivedResult: what NotificationExtenderService gets.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
