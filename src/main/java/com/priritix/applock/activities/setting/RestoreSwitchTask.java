/*
 * Runnable posted by DisableLauncherListener; when it runs, it closes the activity's progress
 * dialog and checks hideAppSwitch exactly when the launcher component reports disabled.
 */
package com.priritix.applock.activities.setting;

class RestoreSwitchTask implements Runnable {
    final DisableLauncherListener listener;

    RestoreSwitchTask(DisableLauncherListener disableLauncherListener) {
        this.listener = disableLauncherListener;
    }

    @Override
    public void run() {
        this.listener.activity.progressDialog.dismiss();
        if(this.listener.activity.isLauncherEnabled()){
            this.listener.activity.hideAppSwitch.setChecked(false);
        }
        else {
            this.listener.activity.hideAppSwitch.setChecked(true);
        }

    }
}
