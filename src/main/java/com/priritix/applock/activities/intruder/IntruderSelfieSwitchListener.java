package com.priritix.applock.activities.intruder;

import android.util.Log;

import com.suke.widget.SwitchButton;

class IntruderSelfieSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final IntruderSelfieSettingActivity activity;
    IntruderSelfieSwitchListener(IntruderSelfieSettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        Log.e("switch_data",""+isChecked);
        // Only switching on triggers the permission path; switching off is logged and nothing
        // more.
        if(isChecked)
            activity.proceedIfGranted();
    }
}
