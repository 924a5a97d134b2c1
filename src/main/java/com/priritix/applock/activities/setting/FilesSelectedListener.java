package com.priritix.applock.activities.setting;

import java.util.ArrayList;

class FilesSelectedListener implements c.e.a.g_2.d_2 {
    final LockSettingActivity activity;

    FilesSelectedListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * File selections change nothing. Only a folder chosen through PathSelectedListener takes
     * effect.
     */
    @Override
    public void a(ArrayList<String> paths) {
        for (String path : paths) { }
    }
}
