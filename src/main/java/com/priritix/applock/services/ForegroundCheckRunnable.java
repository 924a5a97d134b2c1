package com.priritix.applock.services;

/**
 * Checks the app in front, then runs again after LockService.CHECK_INTERVAL.
 */
class ForegroundCheckRunnable implements Runnable {
    final LockService service;

    ForegroundCheckRunnable(LockService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.checkForeground();
        service.handler.postDelayed(this, LockService.CHECK_INTERVAL);
    }
}
