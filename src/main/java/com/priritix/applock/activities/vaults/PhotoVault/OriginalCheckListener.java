package com.priritix.applock.activities.vaults.PhotoVault;

import com.zhihu.matisse.listener.OnCheckedListener;

class OriginalCheckListener implements OnCheckedListener {
   final PhotoVaultActivity activity;

   OriginalCheckListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }
   /**
    * The picker's "original" switch; its state is ignored, and turning it on or off changes
    * nothing here.
    */
   @Override
   public void onCheck(boolean isChecked) {
   }
}
