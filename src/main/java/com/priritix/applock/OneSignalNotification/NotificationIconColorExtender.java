/*
 * Customizes each notification built through the extender service by setting the launcher icon as
 * its large icon and a fixed accent color.
 */
package com.priritix.applock.OneSignalNotification;

import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.priritix.applock.R;

import java.math.BigInteger;

import org.litepal.LitePalApplication;

class NotificationIconColorExtender implements NotificationCompat.Extender {

    final MyNotificationExtenderService service;

    NotificationIconColorExtender(MyNotificationExtenderService service) {
        this.service = service;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        builder.setLargeIcon(BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(), R.mipmap.ic_launcher));
        // Parsing goes through BigInteger because "FF0000FF" is larger than Integer.MAX_VALUE, so
        // Integer.parseInt would throw; intValue() keeps the low 32 bits, giving the negative ARGB
        // int that setColor expects.
        return builder.setColor(new BigInteger("FF0000FF", 16).intValue());
    }
}
