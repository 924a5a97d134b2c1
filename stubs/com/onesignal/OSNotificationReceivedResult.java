// Stand-in for OneSignal 3.x OSNotificationReceivedResult: what NotificationExtenderService gets (the app reads none of it).
package com.onesignal;

public class OSNotificationReceivedResult {
}
