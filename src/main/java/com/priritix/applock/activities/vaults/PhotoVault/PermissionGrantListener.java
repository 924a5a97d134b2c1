package com.priritix.applock.activities.vaults.PhotoVault;

class PermissionGrantListener implements c.j.a.d.a_2 {
   final PhotoVaultActivity activity;

   PermissionGrantListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }
   /**
    * The result is ignored; granting or denying changes nothing here.
    */
   @Override
   public void a(boolean permissionGranted) {
   }
}
