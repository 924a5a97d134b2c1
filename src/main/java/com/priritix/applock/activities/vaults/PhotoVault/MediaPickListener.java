/*
 * Selection callback from the media picker, bound to PhotoVaultActivity; onSelected receives the
 * chosen items as a list of URIs and a list of path strings.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

import com.zhihu.matisse.listener.OnSelectedListener;

class MediaPickListener implements OnSelectedListener {
   final PhotoVaultActivity activity;

   MediaPickListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelected(@NonNull List<Uri> uris, @NonNull List<String> paths) {
   }
}
