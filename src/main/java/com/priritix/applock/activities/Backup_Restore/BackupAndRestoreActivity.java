package com.priritix.applock.activities.Backup_Restore;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.PreferenceStore;

import java.io.File;

/**
 * Backup and restore, opened from settings. The encrypted vault files live on shared storage
 * (smallDataDir for images, largeDataDir for videos) and outlast the app's database; restoring
 * lets the user pick images and/or videos and re-adopts every file of those folders that has no
 * thumbnail row (RestoreConfirmListener starts ImageRestoreService / VideoRestoreService).
 */
public class BackupAndRestoreActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The restore step that the restore button hands on to.
     */
    public interface RestoreCallback {
        void onRestoreClicked();
    }

    String logTag = "BackupAndRestoreActivity";
    InterstitialAd interstitialAd;
    /**
     * Set by MediaTypeChoiceListener: restoreVideos when videos are checked, restoreImages
     * when images are.
     */
    boolean restoreVideos, restoreImages;
    AppDatabaseHelper database;
    private PreferenceStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        setContentView(R.layout.activity_backup_restore);
        prefs = new PreferenceStore(getApplicationContext());
        database = new AppDatabaseHelper(getApplicationContext());
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.restore_btn).setOnClickListener(this);
        loadAds();
    }

    /**
     * Google takes precedence: its interstitial shows as soon as it loads. With Facebook, a banner
     * and an interstitial are loaded and only their errors are logged.
     */
    private void loadAds() {
        if (prefs.getBoolean("google_ads")) {
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new InterstitialShowCallback(this));
        } else if (prefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), findViewById(R.id.banner_ad), 0, new FacebookBannerErrorLogger(this));
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new FacebookInterstitialErrorLogger(this));
        }
    }

    /**
     * Both boxes start unchecked; the file lists are taken when the dialog opens.
     */
    public void showRestoreDialog() {
        restoreVideos = false;
        restoreImages = false;
        String[] mediaTypes = new String[]{getString(R.string.video_text), "Image"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Choose To Restore");
        builder.setMultiChoiceItems(mediaTypes, new boolean[]{false, false}, new MediaTypeChoiceListener(this, mediaTypes));
        builder.setPositiveButton("Done", new RestoreConfirmListener(this,
                vaultFiles(AppConstants.smallDataDir), vaultFiles(AppConstants.largeDataDir)));
        builder.setNegativeButton("CANCEL", new DismissDialogListener(this));
        builder.create().show();
    }

    /**
     * The files of a vault folder, none when the folder does not exist.
     */
    private static File[] vaultFiles(String directory) {
        File[] files = new File(directory).listFiles();
        return files == null ? new File[0] : files;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.restore_btn:
                new ShowRestoreDialogCallback(this).onRestoreClicked();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        interstitialAd = null;
        super.onDestroy();
    }
}
