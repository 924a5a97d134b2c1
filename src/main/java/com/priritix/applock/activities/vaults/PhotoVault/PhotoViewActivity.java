/*
 * initData reloads LockApplication.vaultItems from AppDatabaseHelper, parses the start page from
 * the "pageposition" extra and builds a PhotoPagerAdapter over that list. It then loads ads
 * according to the google_ads or facebook_ads preference. Delete, share and unlock each record the
 * shown page in currentIndex first. Sharing decrypts the stored file into the Temp2 folder on an
 * AsyncTask and passes it to shareFile. Restoring decrypts it into AppConstants.dcimDir, deletes
 * the encrypted copy and its thumbnail row, and asks the media scanner to index the result. A
 * successful restore posts a ValueHolder on EventBus, and messageEventFromService, registered only
 * while the activity is started, then drops that page.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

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

/**
 * Full-screen pager over LockApplication.vaultItems. It lets the user delete, share or restore
 * the photo on screen, and each action works on the page shown when it was started.
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in restoreState; initViews sets their click listeners, so it throws a null pointer
     * error if the views are not bound first.
     */
    LinearLayout deleteBtn;
    LinearLayout shareBtn;
    LinearLayout unlockBtn;
    ImageView closeBtn;
    private RelativeLayout bannerLayout;
    /**
     * The Temp and Temp2 paths under the app's files directory end with a slash so that file names
     * can be appended by concatenation.
     */
    String tempPath;
    /**
     * Output folder for share copies; DecryptForShareTask creates it when it is absent.
     */
    private String temp2Path;
    private PreferenceStore prefs;
    /**
     * restoreState binds it from the layout, and setupPager and the event handler both use it.
     */
    private ViewPager viewPager;
    /**
     * Start page parsed from the intent. setupPager jumps to it on every rebuild, and a successful
     * restore posts it as the ValueHolder text.
     */
    int pagePosition;
    /**
     * Shown by shareImage and dismissed by both tasks and by messageEventFromService; only the
     * share success path and messageEventFromService check it for null.
     */
    ProgressDialog progressDialog;
    private AlertDialog unlockDialog;
    /**
     * Index of the page shown when share, unlock or delete began. messageEventFromService removes
     * vaultItems at this index, so it must still point at the photo acted on when the event
     * arrives.
     */
    int currentIndex;
    private ContextWrapper contextWrapper;
    /**
     * Assigned only on the Google path; the Facebook interstitial keeps no reference here.
     */
    InterstitialAd interstitialAd;
    boolean isLoading = false;
    String adLogTag = "ErrorInAds";
    AppDatabaseHelper vaultDatabase;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initViews() {
        // All four buttons share this activity's onClick, which dispatches on the view id.
        deleteBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        unlockBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        prefs = new PreferenceStore(getApplicationContext());
        contextWrapper = new ContextWrapper(getApplicationContext());
        tempPath = contextWrapper.getFilesDir().getPath() + "/Temp/";
        temp2Path = contextWrapper.getFilesDir().getPath() + "/Temp2/";
        vaultDatabase = new AppDatabaseHelper(getApplicationContext());
        // Reloaded before setupPager because PhotoPagerAdapter reads the list size when it is
        // constructed.
        LockApplication.vaultItems = vaultDatabase.getImageItems();
        // ItemClickListener sends the position as text such as "3"; a missing or non-numeric extra
        // makes parseInt throw here.
        pagePosition = Integer.parseInt(getIntent().getStringExtra("pageposition"));
        setupPager(viewPager);
        loadBannerAd();
        loadInterstitialAd();
    }

    private void loadBannerAd() {
        // Google is chosen when both preferences are true; when neither is true, no banner is
        // requested.
        if (prefs.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), this.bannerLayout, 0, new GoogleBannerCallback(this));
        } else if (prefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), this.bannerLayout, 0, new PhotoBannerAdCallback(this));
        }
    }

    private void loadInterstitialAd() {
        // Same precedence as the banner; onDestroy drops the stored Google ad object.
        if (prefs.getBoolean("google_ads")) {
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new PhotoInterstitialAdCallback(this));
        } else if (prefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new PhotoFacebookInterstitialCallback(this));
        }
    }

    void shareImage() {
        LockApplication.appLockEnabled = false;
        // The file path is read from this index at once and handed to the task, so swiping during
        // decryption does not change what is shared.
        currentIndex = viewPager.getCurrentItem();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The item path is a bare file name; the task prefixes AppConstants.smallDataDir to read
        // the encrypted file.
        new DecryptForShareTask().execute(LockApplication.vaultItems.get(currentIndex).getPath());

    }

    private void showUnlockDialog() {
        // Recorded when the dialog opens, not when OK is pressed, so the action applies to the
        // photo shown at that moment.
        currentIndex = viewPager.getCurrentItem();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.unlock_image));
        builder.setMessage(getString(R.string.unlock_image_message));
        builder.setPositiveButton(getString(R.string.ok), new DecryptClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));
        unlockDialog = builder.create();
        unlockDialog.show();
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
        // Looked up after show(), once the dialog's layout exists; a null result would make
        // setTypeface throw.
        TextView alertTextView = unlockDialog.findViewById(android.R.id.message);
        alertTextView.setTypeface(font);
    }


    public void showDeleteDialog() {
        currentIndex = viewPager.getCurrentItem();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.delete_text));
        builder.setMessage(getString(R.string.delete_intruder_message));
        builder.setPositiveButton(getString(R.string.ok), new DeleteClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
        TextView alertTextView = dialog.findViewById(android.R.id.message);
        alertTextView.setTypeface(font);


    }

    /**
     * A new adapter is built on every call, because PhotoPagerAdapter fixes its page count when it
     * is constructed. Call this again after vaultItems changes.
     */
    private void setupPager(ViewPager viewPager) {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager clamps out-of-range items, so with pagePosition 5 and 3 items the last page,
        // index 2, is shown.
        viewPager.setCurrentItem(pagePosition);
    }

    /**
     * Restores one stored file to AppConstants.dcimDir. doInBackground returns {stored name,
     * output path} on success or {"error"} on any failure, and onPostExecute finishes the cleanup
     * on the main thread.
     */
    class DecryptAndRestoreTask extends AsyncTask<String, String, String[]> {
        int attempts = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected String[] doInBackground(String... strings) {
            String outputDirectory = AppConstants.dcimDir;
            String fname;
            String[] parts;
            String outputFormat = null;
            String inputPath;
            String restored;
            try {
                File outDirectory = new File(outputDirectory);
                // True only when nothing exists at the path, so a plain file of that name is left
                // in place.
                if (!outDirectory.isDirectory() && !outDirectory.exists()) {
                    outDirectory.mkdirs();
                }
                fname = strings[0];
                // Example: "abc.des" splits into ["abc", "des"] and is written as "abc.jpg". The
                // text before the last dot is kept, so "a.b.des" becomes "a.b.jpg".
                parts = fname.split("\\.");
                Log.e("fileextension", parts[parts.length - 1]);
                String extension = parts[parts.length - 1];
                extension = extension.toLowerCase();
                // Stored files use disguised extensions; map them back to the image type
                if (extension.equals("des")) {
                    outputFormat = ".jpg";
                } else if (extension.equals("dse")) {
                    outputFormat = ".png";
                } else if (extension.equals("dis")) {
                    outputFormat = ".gif";
                } else if (extension.equals("dsi")) {
                    outputFormat = ".bmp";
                } else if (extension.equals("diw")) {
                    outputFormat = ".webp";
                } else if (extension.equals("dij")) {
                    outputFormat = ".jpeg";
                }
                // A name without one of the extensions above is kept as it is; a file of that name
                // already in the folder stays, and this one gets a number.
                restored = FileUtils.freeName(outputDirectory, FileUtils.restoredName(fname, outputFormat));
                // This folder is joined to the file name by plain concatenation below, so its path
                // must end with a separator.
                inputPath = AppConstants.smallDataDir;
                new File(inputPath, strings[0]);
            } catch (Exception ex) {
                Log.e("decryptionErrror", ex.getMessage());
                return new String[]{"error"};
            }
            try {

                // The whole file is held in memory, decrypted with the CryptoManager singleton's
                // key and written in one call, so memory use grows with file size.
                byte[] inputbytes = FileUtils.readFile(inputPath + strings[0]);
                CryptoManager crypt = CryptoManager.getInstance(getApplicationContext());
                byte[] decryptedbytes = CryptoManager.decrypt(crypt.getSecretKey(), inputbytes);
                FileUtils.writeFile(decryptedbytes, outputDirectory + restored);
                // Keyed by the stored name; messageEventFromService removes the entry using the
                // item's path, which must be the same string.
                LockApplication.imageTempNames.put(fname, restored);
                return new String[]{fname, outputDirectory + restored};
            } catch (Exception e) {
                Log.e("decryptionErrror", strings[0], e);
            }
            return new String[]{"error"};
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Success is recognised only by the first element differing from the error marker.
            if (!result[0].equals("error")) {
                // The event that makes messageEventFromService dismiss the dialog and drop the
                // page is posted only when the encrypted file is deleted.
                if (new File(AppConstants.smallDataDir + result[0]).delete()) {
                    System.gc();
                    EventBus.getDefault().post(new ValueHolder("" + pagePosition));
                }
                String imagePath = result[1];
                // Runs whether or not the file delete succeeded; its result is only logged.
                Log.e("delete_file", String.valueOf(vaultDatabase.deleteThumbnail(result[0])));
                scanMediaFile(imagePath, PhotoViewActivity.this);
            } else {
                // This failure path dismisses the dialog without a null check, so a dialog must
                // already be assigned.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Decrypts one stored file into temp2Path for sharing. Unlike the restore task, it keeps the
     * restored name without looking for a free one and leaves the encrypted file in place.
     */
    class DecryptForShareTask extends AsyncTask<String, String, String[]> {
        int attempts = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected String[] doInBackground(String... strings) {
            String outputDirectory = temp2Path;
            String fname;
            String[] parts;
            String outputFormat = null;
            String inputPath;
            String restored;
            try {
                File outDirectory = new File(outputDirectory);
                if (!outDirectory.isDirectory() && !outDirectory.exists()) {
                    outDirectory.mkdirs();
                }
                fname = strings[0];
                parts = fname.split("\\.");
                Log.e("fileextension", parts[parts.length - 1]);
                String extension = parts[parts.length - 1];
                extension = extension.toLowerCase();
                // Stored files use disguised extensions; map them back to the image type
                if (extension.equals("des")) {
                    outputFormat = ".jpg";
                } else if (extension.equals("dse")) {
                    outputFormat = ".png";
                } else if (extension.equals("dis")) {
                    outputFormat = ".gif";
                } else if (extension.equals("dsi")) {
                    outputFormat = ".bmp";
                } else if (extension.equals("diw")) {
                    outputFormat = ".webp";
                } else if (extension.equals("dij")) {
                    outputFormat = ".jpeg";
                }
                // A name without one of the extensions above is kept as it is.
                restored = FileUtils.restoredName(fname, outputFormat);
                inputPath = AppConstants.smallDataDir;
                new File(inputPath, strings[0]);
            } catch (Exception ex) {
                Log.e("decryptionErrror", ex.getMessage());
                return new String[]{"error"};
            }
            try {

                byte[] inputbytes = FileUtils.readFile(inputPath + strings[0]);
                CryptoManager crypt = CryptoManager.getInstance(getApplicationContext());
                byte[] decryptedbytes = CryptoManager.decrypt(crypt.getSecretKey(), inputbytes);
                FileUtils.writeFile(decryptedbytes, outputDirectory + restored);
                // Share copies are recorded too; within this activity, entries are removed only by
                // messageEventFromService when a page is dropped.
                LockApplication.imageTempNames.put(fname, restored);
                return new String[]{fname, outputDirectory + restored};
            } catch (Exception e) {
                Log.e("decryptionErrror", strings[0], e);
            }
            return new String[]{"error"};
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (!result[0].equals("error")) {
                shareFile(new File(result[1]), PhotoViewActivity.this, 1);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        }
    }

    private void scanMediaFile(String path, Context context) {
        // Asks the media scanner to add the file at this file URI so that gallery apps can list
        // it.
        final Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri contentUri = Uri.fromFile(new File(path));
        scanFileIntent.setData(contentUri);
        context.sendBroadcast(scanFileIntent);
    }


    /**
     * pageCount is read once from vaultItems at construction and never updated, so the adapter
     * must be replaced whenever the list changes.
     */
    public static class PhotoPagerAdapter extends FragmentTrackingPagerAdapter {
        /**
         * Reads LockApplication.vaultItems at construction, so the list must be loaded first or
         * creating the adapter throws.
         */
        public int pageCount = LockApplication.vaultItems.size();

        public PhotoPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Guards against a list that shrank after construction, since getCount still reports
            // the old size; such positions yield null.
            if (position < LockApplication.vaultItems.size()) {
                // Every page build overwrites PhotoVaultActivity.lastPagePosition with
                // position - 1, so its value depends on the last page built.
                PhotoVaultActivity.lastPagePosition = position - 1;
                return VaultImageFragment.newInstance(LockApplication.vaultItems.get(position), position);
            }
            return null;
        }
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Binds every view that initViews, setupPager and loadBannerAd use.
        deleteBtn = findViewById(R.id.delete_image_btn);
        bannerLayout = findViewById(R.id.banner_ad);
        shareBtn = findViewById(R.id.share_btn);
        unlockBtn = findViewById(R.id.unlock_btn);
        closeBtn = findViewById(R.id.close_btn);
        viewPager = findViewById(R.id.imageview);


    }


    /**
     * Runs on the main thread. It removes the photo at currentIndex from both shared collections,
     * rebuilds the pager, and closes the activity once vaultItems is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventFromService(ValueHolder holder) {
        // Closes the progress dialog still showing when a restore finishes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The name mapping is removed before the list item so that get(currentIndex) still returns
        // the photo acted on.
        LockApplication.imageTempNames.remove(LockApplication.vaultItems.get(currentIndex).getPath());
        LockApplication.vaultItems.remove(currentIndex);
        // setupPager first jumps to the original pagePosition; the lines below then move to the
        // page next to the removed one.
        setupPager(viewPager);
        // With 4 photos and currentIndex 3, removal leaves 3, so index 2 is shown; with
        // currentIndex 1 the pager stays at 1, which is now the next photo.
        if (currentIndex < LockApplication.vaultItems.size()) {
            viewPager.setCurrentItem(currentIndex);
        } else {
            viewPager.setCurrentItem(currentIndex - 1);
        }
        // Closes once no photo is left.
        if (LockApplication.vaultItems.size() == 0) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses zoom_exit for both the entering and the leaving screen.
        overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_image_btn:
                showDeleteDialog();
                break;
            case R.id.close_btn:
                // Closes without going through onBackPressed but uses the same animation pair.
                finish();
                overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_exit);
                break;
            case R.id.share_btn:
                shareImage();
                break;
            case R.id.unlock_btn:
                showUnlockDialog();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped; no teardown is called on the ad object here.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started; EventBus delivers non-sticky events only to registered
        // subscribers, so a restore finishing while this activity is stopped does not update the
        // pager.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
