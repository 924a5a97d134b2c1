package com.priritix.applock.OneSignalNotification;

import android.graphics.BitmapFactory;

import androidx.core.app.v;

import com.priritix.applock.R;

import java.math.BigInteger;

import org.litepal.LitePalApplication;

class NotificationIconColorExtender implements v.h_2 {

    final MyNotificationExtenderService service;

    NotificationIconColorExtender(MyNotificationExtenderService service) {
        this.service = service;
    }

    @Override
    public v.e_2 a(v.e_2 builder) {
        // Decodes the launcher icon through the LitePal application context; the stored service
        // reference is not used here.
        builder.a(BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(), R.mipmap.ic_launcher));
        // 0xFF0000FF is 4278190335, above Integer.MAX_VALUE, so Integer.parseInt would throw;
        // BigInteger.intValue keeps the low 32 bits, giving -16776961.
        return builder.b(new BigInteger("FF0000FF", 16).intValue());
    }
}
