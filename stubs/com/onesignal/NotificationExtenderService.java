// Stand-in for OneSignal 3.x NotificationExtenderService: processes a push handed to it by an Intent (a test's own call).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * The Intent carries the push's data as the SDK receives it: extras "title", "alert" (the body) and "custom",
 * a JSON string {"i": notification id, "a": {additional data}}. The subclass shows it with displayNotification
 * in onNotificationProcessing; then the NotificationReceivedHandler that init set hears of it.
 */
public abstract class NotificationExtenderService extends Service {
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private OSNotificationPayload payload;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    protected final OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        int id = new Random().nextInt(Integer.MAX_VALUE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(payload.title != null ? payload.title : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id,
                        getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE))
                .extend(overrideSettings.extender);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, builder.build());
        OSNotificationDisplayedResult displayed = new OSNotificationDisplayedResult();
        displayed.androidNotificationId = id;
        return displayed;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        payload = new OSNotificationPayload();
        payload.title = extras.getString("title");
        payload.body = extras.getString("alert");
        try {
            payload.additionalData = new JSONObject(extras.getString("custom", "{}")).optJSONObject("a");
        } catch (JSONException e) {
            payload.additionalData = null;
        }
        onNotificationProcessing(new OSNotificationReceivedResult());
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OneSignal.receivedHandler.notificationReceived(notification);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
