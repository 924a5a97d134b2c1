package com.priritix.applock.activities.vaults.PhotoVault;

import android.net.Uri;

import androidx.annotation.H;

import java.util.List;

class MediaPickListener implements c.j.a.d.c_2 {
   final PhotoVaultActivity activity;

   MediaPickListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(@H List<Uri> list, @H List<String> list1) {
   }
}
