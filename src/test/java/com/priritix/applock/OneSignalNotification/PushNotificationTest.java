/*
 * Sends a OneSignal extender intent to the service the manifest registers for it, runs one start
 * command, and checks the posted notification and the log line of the received handler. The intent
 * carries a title, an alert text and a custom JSON payload holding customkey.
 */
package com.priritix.applock.OneSignalNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.priritix.applock.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A push reaches the app's extender (icon and colour) and its received handler. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushIsShownWithTheAppsIconAndColourAndItsKeyIsRead() throws Exception {
        // The push as the SDK hands it to the extender the manifest names.
        Intent push = new Intent("com.onesignal.NotificationExtender").setPackage(AppHost.PACKAGE)
                .putExtra("title", "Hello").putExtra("alert", "New theme")
                .putExtra("custom", "{\"i\":\"n-1\",\"a\":{\"customkey\":\"theme\"}}");
        // Exactly one service in the package must answer the extender action, and it must be this
        // class.
        List<ResolveInfo> services = AppHost.app().getPackageManager().queryIntentServices(push, 0);
        assertEquals(1, services.size());
        assertEquals(MyNotificationExtenderService.class.getName(), services.get(0).serviceInfo.name);

        // One create and one start command with start id 1, as for a single push.
        Robolectric.buildService(MyNotificationExtenderService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The colour and the large icon come from the extender, and the text from the alert extra.
        assertEquals(0xFF0000FF, shown.get(0).color);
        assertNotNull(shown.get(0).getLargeIcon());
        assertEquals("New theme", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        boolean keyRead = false;
        // Scans every log line under the handler's tag for the one naming the custom key's value.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample")) {
            keyRead |= item.msg.equals("customkey set with value: theme");
        }
        assertTrue("the received handler read the custom key", keyRead);
    }
}
