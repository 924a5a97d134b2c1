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
 * a JSON string {"i": notification id, "a": {additional data}}. The subclass decides in
 * onNotificationProcessing; a notification it neither shows nor claims is shown the default way, and the
 * app's NotificationReceivedHandler, if init set one, hears of it.
 */
public abstract class NotificationExtenderService extends Service {
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private OSNotificationReceivedResult current;
    private OSNotificationDisplayedResult displayed;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    protected final OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        if (displayed != null) {
            return null;
        }
        int id = new Random().nextInt(Integer.MAX_VALUE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(smallIcon())
                .setContentTitle(current.payload.title != null ? current.payload.title
                        : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(current.payload.body)
                .setAutoCancel(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, builder.build());
        displayed = new OSNotificationDisplayedResult();
        displayed.androidNotificationId = id;
        return displayed;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            processPush(intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void processPush(Bundle extras) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = extras.getString("title");
        payload.body = extras.getString("alert");
        try {
            JSONObject custom = new JSONObject(extras.getString("custom", "{}"));
            payload.notificationID = custom.optString("i", null);
            payload.additionalData = custom.optJSONObject("a");
        } catch (JSONException e) {
            payload.additionalData = null;
        }
        current = new OSNotificationReceivedResult();
        current.payload = payload;
        displayed = null;
        boolean claimed = onNotificationProcessing(current);
        if (displayed == null && !claimed) {
            displayNotification(null);
        }
        OneSignal.Builder settings = OneSignal.mInitBuilder;
        if (settings != null && settings.mNotificationReceivedHandler != null) {
            OSNotification notification = new OSNotification();
            notification.payload = payload;
            notification.shown = displayed != null;
            notification.androidNotificationId = displayed != null ? displayed.androidNotificationId : 0;
            settings.mNotificationReceivedHandler.notificationReceived(notification);
        }
    }

    private int smallIcon() {
        int icon = getResources().getIdentifier("ic_stat_onesignal_default", "drawable", getPackageName());
        return icon != 0 ? icon : getApplicationInfo().icon;
    }
}
