package com.priritix.applock.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts and stops the app's services: getInstance().with(context).startService(LockService.class).
 * with/forContext and start/startService are the same calls under the names the callers use.
 */
public class ServiceLauncher {
    private static final ServiceLauncher instance = new ServiceLauncher();
    /**
     * The services that startAllServices and stopAllServices act on.
     */
    private static final Class<?>[] ALL_SERVICES = {LoadAppListService.class, LockService.class};
    private Context context;

    public static ServiceLauncher getInstance() {
        return instance;
    }

    public ServiceLauncher with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public ServiceLauncher forContext(Context context) {
        return with(context);
    }

    public void start(Class<?> service) {
        startService(service);
    }

    /**
     * From API 26 a service can't be started while the app is in the background; it is then
     * started as a foreground service, which LockService answers with its notification.
     */
    public void startService(Class<?> service) {
        Intent intent = new Intent(context, service);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                throw e;
            }
            context.startForegroundService(intent);
        }
    }

    public void stopService(Class<?> service) {
        context.stopService(new Intent(context, service));
    }

    public void startAllServices() {
        for (Class<?> service : ALL_SERVICES) {
            startService(service);
        }
    }

    public void stopAllServices() {
        for (Class<?> service : ALL_SERVICES) {
            stopService(service);
        }
    }
}
