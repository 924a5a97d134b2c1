package com.priritix.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priritix.applock.services.LockService;
import com.priritix.applock.services.ServiceLauncher;

/**
 * Starts LockService again when a lock service that went down while the app lock is on asks for
 * it (extra "type" = "lockservice").
 */
public class LockRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("lockservice".equals(intent.getStringExtra("type"))) {
            ServiceLauncher.getInstance().with(context).startService(LockService.class);
        }
    }
}
