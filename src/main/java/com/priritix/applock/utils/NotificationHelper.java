/*
 * Promotes a Service to the foreground with a notification posted on a high-importance channel,
 * and can later remove that notification. Both methods use notification id 145, so the cancel call
 * removes exactly what startForegroundNotification posted. Tapping the notification opens
 * MainActivity.
 */
package com.priritix.applock.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;

@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationHelper {

    private final static String CHANNEL_ID = "10101";

    public static void cancelForegroundNotification(Service service) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must match the one passed to startForeground below.
        notificationManager.cancel(145);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startForegroundNotification(Service service, String title, String description) {
        NotificationManager notificationManager;
        Intent intent;
        PendingIntent pendingIntent;

        intent = new Intent(service, MainActivity.class);
        // Needed because the activity is launched from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With request code 112, FLAG_UPDATE_CURRENT reuses any matching existing PendingIntent
        // and replaces its extras, while FLAG_IMMUTABLE stops the receiver from altering the
        // intent.
        pendingIntent = PendingIntent.getActivity(service, 112, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel =
                new NotificationChannel(CHANNEL_ID, "App applock background task ", NotificationManager.IMPORTANCE_HIGH);

        // Safe to call on every start: re-creating an existing channel id does not reset it, and
        // its importance cannot be changed after the first creation.
        notificationManager.createNotificationChannel(notificationChannel);

        Notification notification;
        Notification.Builder builder = new Notification.Builder(service);
        builder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
        builder.setChannelId(CHANNEL_ID);
        builder.setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);
        notification = builder.build();

        service.startForeground(145, notification);
    }
}
