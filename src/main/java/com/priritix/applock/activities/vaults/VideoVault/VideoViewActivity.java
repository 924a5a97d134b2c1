/*
 * Full-screen viewer for vault videos. initData reloads the list from the database into
 * LockApplication.vaultItems, reads the start page from the "pageposition" extra and fills the
 * ViewPager with one VideoVaultFragment per item. Sharing decrypts the current video into Temp2
 * and passes it to BaseActivity.shareFile. UnlockVideoTask decrypts into the DCIM folder, deletes
 * the vault file and its thumbnail row, asks the media scanner to index the copy and posts a
 * ValueHolder on EventBus. The activity subscribes only between onStart and onStop; its handler
 * drops the item at currentPosition and rebuilds the pager, so currentPosition must be set when an
 * action starts.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.ui.FragmentTrackingPagerAdapter;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.CryptoManager;
import com.priritix.applock.utils.FileUtils;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.ValueHolder;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, and set in restoreState. Both setupPager and the event handler use it.
     */
    private static ViewPager viewPager;
    LinearLayout unlockButton, shareButton, deleteButton;
    ImageView closeButton;
    /**
     * pagePosition is the page the activity opened on, and every setupPager call reapplies it.
     * currentPosition is the page that the latest share, unlock or delete action targeted.
     */
    int pagePosition, currentPosition;
    AppDatabaseHelper database;
    String tempDir;
    private String temp2Dir;
    private ContextWrapper contextWrapper;
    private AlertDialog alertDialog;
    private RelativeLayout bannerAdContainer;
    private PreferenceStore prefs;
    InterstitialAd interstitialAd;
    boolean isBusy = false;
    String adErrorTag = "ErrorInAds";
    ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_view;
    }

    /**
     * The buttons are found in restoreState, so that must have run first or these calls hit null.
     */
    @Override
    protected void initViews() {
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        prefs = new PreferenceStore(getApplicationContext());
        contextWrapper = new ContextWrapper(getApplicationContext());
        tempDir = contextWrapper.getFilesDir().getPath() + "/Temp/";
        // Shares go to Temp2 rather than the Temp folder the pages play from.
        temp2Dir = contextWrapper.getFilesDir().getPath() + "/Temp2/";
        database = new AppDatabaseHelper(getApplicationContext());
        // Replaces the shared list each time the activity is set up. The pager and the event
        // handler both index into it.
        LockApplication.vaultItems = database.getVideoItems();
        // The page arrives as a string, so a missing or non-numeric extra makes parseInt throw.
        pagePosition = Integer.parseInt(getIntent().getStringExtra("pageposition"));
        setupPager(viewPager);
        loadBannerAd();
        loadInterstitialAd();
    }

    private void loadBannerAd() {
        // AdMob wins when both flags are set; with neither, no banner is loaded.
        if (prefs.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerAdContainer, 0, new VideoViewAdMobBannerListener(this));
        } else if (prefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerAdContainer, 0, new VideoViewBannerAdListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (prefs.getBoolean("google_ads")) {
            // Only the AdMob path keeps a handle; the Facebook interstitial is not stored.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new VideoViewInterstitialListener(this));
        } else if (prefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new VideoViewFacebookInterstitialListener(this));
        }
    }

    /**
     * The user can't cancel the spinner. DecryptVideoTask dismisses it on both outcomes.
     */
    void shareVideo() {
        currentPosition = viewPager.getCurrentItem();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The item's getPath value is the name inside AppConstants.largeDataDir that the task
        // reads.
        new DecryptVideoTask().execute(LockApplication.vaultItems.get(currentPosition).getPath());
    }

    private void showUnlockDialog() {
        // Captured when the dialog opens, so a later ValueHolder event removes the item that was
        // on screen at that moment.
        currentPosition = viewPager.getCurrentItem();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.unlock_image));
        alertDialogBuilder
                .setMessage(getString(R.string.unlock_image_message))
                .setPositiveButton(getString(R.string.ok), new VideoViewDecryptListener(this))
                .setNegativeButton(getString(R.string.cancel), new VideoViewCancelListener(this));
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The font is applied after show(), once the dialog's message view exists.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
        TextView alertTextView = alertDialog.findViewById(android.R.id.message);
        alertTextView.setTypeface(font);
    }

    public void showDeleteDialog() {
        currentPosition = viewPager.getCurrentItem();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.delete_text));
        alertDialogBuilder
                .setMessage(getString(R.string.delete_intruder_message))
                .setPositiveButton(getString(R.string.ok),
                        new VideoViewDeleteFileListener(this))
                .setNegativeButton(getString(R.string.cancel),
                        new VideoViewDismissListener(this));
        // A local dialog, unlike the unlock dialog, which is kept in the alertDialog field.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
        TextView alertTextView = alertDialog.findViewById(android.R.id.message);
        alertTextView.setTypeface(font);

    }


    /**
     * Decrypts the vault file named in params[0] into Temp2 for sharing. It returns {vault name,
     * output path} or {"error"}.
     */
    class DecryptVideoTask extends AsyncTask<String, String, String[]> {
        int count = 0;

        @Override
        protected String[] doInBackground(String... params) {
            String file_extension = null;

            // temp2Dir is read from the activity, so initData must have set it before a share
            // starts.
            String destination = temp2Dir;
            String name;
            String[] nameArray;
            try {
                File outDirectory = new File(destination);
                if (!outDirectory.isDirectory()) {
                    if (!outDirectory.exists()) {
                        outDirectory.mkdirs();
                    }
                }

                name = params[0];
                // Example: "clip.dse" gives ["clip", "dse"], and the output is "clip.mp4". For
                // "a.b.dse" the output is "a.b.mp4". An extension outside the list leaves
                // file_extension null, and the name is then used as it is.
                nameArray = name.split("\\.");


                Log.e("fileextension", nameArray[nameArray.length - 1]);

                // vault extensions map back to the original video extensions
                if (nameArray[nameArray.length - 1].toLowerCase().equals("des"))
                    file_extension = ".mpeg";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dse"))
                    file_extension = ".mp4";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dis"))
                    file_extension = ".mov";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dsi"))
                    file_extension = ".3gp";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("diw"))
                    file_extension = ".3gp2";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dij"))
                    file_extension = ".mkv";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dsj"))
                    file_extension = ".webm";

                File encryptedFile = new File(AppConstants.largeDataDir, params[0]);

            } catch (Exception e) {
                Log.e("decryptionErrror", e.getMessage());
                return new String[]{"error"};
            }
            try {
                String outName = FileUtils.restoredName(name, file_extension);
                final byte[] encrypted = FileUtils.readBytes(AppConstants.largeDataDir + params[0]);

                // Uses the application context, so unlike the fragment's task it does not depend
                // on an attached activity.
                final byte[] decrypted = CryptoManager.decrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(), encrypted);

                FileUtils.writeBytes(decrypted,
                        destination + outName);

                LockApplication.videoTempNames.put(name, outName);

                return new String[]{name, destination + outName};

            } catch (Exception | OutOfMemoryError e) {
                return new String[]{"error"};
            }
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Only a successful result is shared; result[1] is the decrypted copy in Temp2.
            if (!result[0].equals("error")) {
                BaseActivity.shareFile(new File(result[1]), VideoViewActivity.this, 0);

                if (progressDialog != null)
                    progressDialog.dismiss();

            } else {
                // shareVideo always creates the dialog before it starts this task, so it is
                // dismissed here without a null check.
                progressDialog.dismiss();
            }


        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Restores a video: it decrypts into AppConstants.dcimDir, then removes the vault copy on the
     * main thread. It returns {vault name, output path} or {"error"}.
     */
    class UnlockVideoTask extends AsyncTask<String, String, String[]> {
        int count = 0;

        @Override
        protected String[] doInBackground(String... params) {

            String file_extension = null;

            String destination;
            String name;
            String[] nameArray;
            try {
                destination = AppConstants.dcimDir;
                File outDirectory = new File(destination);
                if (!outDirectory.isDirectory()) {
                    if (!outDirectory.exists()) {
                        outDirectory.mkdirs();
                    }
                }

                name = params[0];
                nameArray = name.split("\\.");

                Log.e("fileextension", nameArray[nameArray.length - 1]);

                // vault extensions map back to the original video extensions
                if (nameArray[nameArray.length - 1].toLowerCase().equals("des"))
                    file_extension = ".mpeg";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dse"))
                    file_extension = ".mp4";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dis"))
                    file_extension = ".mov";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dsi"))
                    file_extension = ".3gp";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("diw"))
                    file_extension = ".3gp2";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dij"))
                    file_extension = ".mkv";
                else if (nameArray[nameArray.length - 1].toLowerCase().equals("dsj"))
                    file_extension = ".webm";

                File encryptedFile = new File(AppConstants.largeDataDir, params[0]);

            } catch (Exception e) {
                Log.e("decryptionErrror", e.getMessage());
                return new String[]{"error"};
            }
            try {
                // A file of that name already in the folder stays, and this one gets a number.
                String outName = FileUtils.freeName(destination, FileUtils.restoredName(name, file_extension));
                final byte[] encrypted = FileUtils.readBytes(AppConstants.largeDataDir + params[0]);

                final byte[] decrypted = CryptoManager.decrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(), encrypted);

                FileUtils.writeBytes(decrypted,
                        destination + outName);

                // messageEventFromService removes this entry again when the item leaves the list.
                LockApplication.videoTempNames.put(name, outName);

                return new String[]{name, destination + outName};

            } catch (Exception | OutOfMemoryError e) {
                return new String[]{"error"};
            }
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // On success the progress dialog stays up, and messageEventFromService dismisses it
            // when the event arrives.
            if (!result[0].equals("error")) {
                File vaultFile =
                        new File(AppConstants.largeDataDir + result[0]);
                // The event is posted only when the vault file is really gone. The thumbnail row
                // and the media scan below run either way.
                if (vaultFile.delete()) {
                    System.gc();
                    // The handler ignores this value and removes the item at currentPosition
                    // instead.
                    EventBus.getDefault().post(new ValueHolder(pagePosition + ""));


                }
                // The deleted-row count is turned into a flag only for the log.
                boolean deletedThumb = database.deleteThumbnail(result[0]) > 0;
                Log.e("delete_file", String.valueOf(deletedThumb));
                // The media scanner broadcast makes the restored copy visible to gallery apps.
                scanMediaFile(result[1], VideoViewActivity.this);
            } else {
                // This path dismisses progressDialog without a null check, so a dialog must
                // already be showing when this task runs.
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        bannerAdContainer = findViewById(R.id.banner_ad);
        deleteButton = findViewById(R.id.delete_image_btn);
        shareButton = findViewById(R.id.share_btn);
        unlockButton = findViewById(R.id.unlock_btn);
        closeButton = findViewById(R.id.close_btn);
        viewPager = findViewById(R.id.imageview);
    }


    /**
     * Runs on the main thread. Example with 3 items and currentPosition 2: after removal the size
     * is 2, the test 2 < 2 fails, and page 1 is shown. Removing the only item leaves the list
     * empty, and the activity closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventFromService(ValueHolder event) {

        if (progressDialog != null)
            progressDialog.dismiss();
        // The temp entry is found through the item, so it has to be removed before the item
        // itself.
        LockApplication.videoTempNames.remove(LockApplication.vaultItems.get(currentPosition).getPath());
        LockApplication.vaultItems.remove(currentPosition);
        setupPager(viewPager);
        viewPager.setCurrentItem(currentPosition < LockApplication.vaultItems.size() ? currentPosition : currentPosition - 1);

        // Closes once no video is left.
        if (LockApplication.vaultItems.size() == 0)
            onBackPressed();
    }

    /**
     * Builds a fresh adapter each time, because VideoPagerAdapter fixes its page count when
     * constructed. The pager then jumps to pagePosition, which the event handler overrides right
     * after.
     */
    private void setupPager(ViewPager viewPager) {
        VideoPagerAdapter adapter = new VideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pagePosition);
    }


    /**
     * Static, so it holds no activity reference; it reads the shared list directly.
     */
    public static class VideoPagerAdapter extends FragmentTrackingPagerAdapter {
        /**
         * Captured once when the adapter is created. Later changes to vaultItems show only after
         * a new adapter is set.
         */
        public int pageCount = LockApplication.vaultItems.size();

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position < LockApplication.vaultItems.size()) {
                // Written for every page the pager creates, neighbours included, so it follows the
                // last page built rather than the one on screen.
                VideoVaultActivity.lastPagePosition = position - 1;
                return VideoVaultFragment.newInstance(LockApplication.vaultItems.get(position), position);
            } else return null;
        }
    }

    private void scanMediaFile(String path, Context context) {

        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        scanFileIntent.setData(contentUri);
        context.sendBroadcast(scanFileIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // zoom_exit is used for both the entering and the leaving animation.
        overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                // Closes without going through onBackPressed, but with the same animation.
                finish();
                overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_exit);
                break;

            case R.id.delete_image_btn:
                showDeleteDialog();
                break;

            case R.id.unlock_btn:
                showUnlockDialog();
                break;

            case R.id.share_btn:
                shareVideo();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, since EventBus throws if the same subscriber
        // registers twice. Events posted while the activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
