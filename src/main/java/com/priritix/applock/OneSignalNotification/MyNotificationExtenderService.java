package com.priritix.applock.OneSignalNotification;

import android.util.Log;

import com.onesignal.Ba;
import com.onesignal.U;

public class MyNotificationExtenderService extends U {

    @Override
    protected boolean a(Ba receivedResult) {
        // Callback fields are set on an override-settings object before it is passed to a(); the
        // extender set here is created per received notification.
        U.a_2 overrideSettings = new U.a_2();
        overrideSettings.a = new NotificationIconColorExtender(this);

        // The id comes from the result of a(overrideSettings) and is logged only.
        Log.d("OneSignalExample", "Notification displayed with id: " + a(overrideSettings).a);

        // Returns true in every case, for every notification received.
        return true;
    }
}
