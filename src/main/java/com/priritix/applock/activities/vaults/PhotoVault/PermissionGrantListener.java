package com.priritix.applock.activities.vaults.PhotoVault;

import com.zhihu.matisse.listener.OnCheckedListener;

class PermissionGrantListener implements OnCheckedListener {
   final PhotoVaultActivity activity;

   PermissionGrantListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }
   /**
    * The result is ignored; granting or denying changes nothing here.
    */
   @Override
   public void onCheck(boolean permissionGranted) {
   }
}
