package com.priritix.applock.OneSignalNotification;

import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class MyNotificationExtenderService extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Callback fields are set on an override-settings object before it is passed to displayNotification(); the
        // extender set here is created per received notification.
        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        overrideSettings.extender = new NotificationIconColorExtender(this);

        // The id comes from the result of displayNotification(overrideSettings) and is logged only.
        Log.d("OneSignalExample", "Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId);

        // Returns true in every case, for every notification received.
        return true;
    }
}
