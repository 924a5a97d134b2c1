/*
 * Handles the intruder-selfie switch: turning it on hands off to the settings activity's
 * proceedIfGranted, while turning it off writes false straight to the intruder_selfie_state
 * preference.
 */
package com.priritix.applock.activities.intruder;

import android.util.Log;

import com.priritix.applock.utils.PrefsManager;
import com.suke.widget.SwitchButton;

class IntruderSelfieSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final IntruderSelfieSettingActivity activity;
    IntruderSelfieSwitchListener(IntruderSelfieSettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Each toggle logs its new state at error level, for example "true" when switched on.
        Log.e("switch_data",""+isChecked);
        // Switching on goes through the permission path; switching off turns the feature off.
        if(isChecked)
            activity.proceedIfGranted();
        else
            PrefsManager.getInstance().putBoolean("intruder_selfie_state", false);
    }
}
