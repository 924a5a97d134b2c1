/*
 * Shows the encrypted videos recorded in the vault database as a three-column grid, and lets the
 * user add, unhide or delete them. Picked videos go to one EncryptionServiceVideo start per path,
 * and unhiding starts one DecryptionServiceVideo per selected item. Both flows show a
 * non-cancelable progress dialog that EventBus events advance, and a TextHolder event closes it
 * after reloading the list. Those events arrive only between onStart and onStop. Deletion works
 * directly on the files and database rows. Public static fields hold the selection flag, the item
 * list and the action buttons so they can be reached without an instance.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.Backup_Restore.VideoRestoreService;
import com.priritix.applock.activities.vaults.PhotoVault.VaultItem;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.GifSizeFilter;
import com.priritix.applock.utils.FadeItemAnimator;
import com.priritix.applock.utils.FileAddedEvent;
import com.priritix.applock.utils.DragSelectTouchListener;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.ProgressEvent;
import com.priritix.applock.utils.TextHolder;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoVaultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance; onCreate, onResume, deletion and the TextHolder event
     * each reset it to false.
     */
    public static boolean isSelectionMode = false;
    /**
     * Must match the check in onActivityResult, or picker results are ignored.
     */
    private static final int REQUEST_CODE = 23;
    /**
     * These four buttons are hidden together whenever selection mode ends.
     */
    public static LinearLayout unlockFilesButton, deleteButton, deselectAllButton, selectAllButton;
    public static int lastPagePosition = 0;
    /**
     * Each reload assigns a fresh list from the database rather than changing the old one, so a
     * reference taken earlier keeps the old items.
     */
    public static ArrayList<VaultItem> videoFiles;
    public static ImageView imageView;
    /**
     * Set to false once the vault folder holds no more entries than the database, and never set
     * back to true in this instance.
     */
    boolean shouldShowRestore = true;
    boolean dontAskAgain = false, restoreVideos = false;
    String TAG = "VideoVaultActivity";
    TextView noVideoText;
    /**
     * Created in initViews, so clearTempFiles depends on initViews having run first.
     */
    private ContextWrapper fileContext;
    RecyclerView recyclerView;
    AppDatabaseHelper database;
    ProgressDialog progressDialog;
    VideoVaultAdapter adapter;
    DragSelectTouchListener selectionTracker;
    PreferenceStore prefs;
    InterstitialAd interstitialAd;
    LinearLayout backButton;
    FloatingActionButton addButton;
    private RelativeLayout bannerAdContainer;

    /**
     * Empties the shared temp-name map, then recursively deletes the internal files-dir "Temp"
     * folder; commons-io returns quietly when the folder does not exist, and an IOException is
     * only logged.
     */
    private void clearTempFiles() {

        LockApplication.videoTempNames = new HashMap<>();
        String internalPath = fileContext.getFilesDir().getPath() + "/Temp";
        File internal = new File(internalPath);
        try {
            org.apache.commons.io.FileUtils.deleteDirectory(internal);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Temp_deleted", e.getMessage());

        }
    }

    /**
     * Order matters: prefs and bannerAdContainer must be set before the ad loaders read them, and
     * database must exist before showRestoreDialog queries it.
     */
    private void initViews() {
        prefs = new PreferenceStore(getApplicationContext());
        bannerAdContainer = findViewById(R.id.banner_ad);
        loadBannerAd();
        loadInterstitialAd();
        fileContext = new ContextWrapper(this);
        noVideoText = findViewById(R.id.txt_no_image);
        database = new AppDatabaseHelper(getApplicationContext());
        videoFiles = new ArrayList<>();
        backButton = findViewById(R.id.back_btn);
        deleteButton = findViewById(R.id.delete_image_btn);
        unlockFilesButton = findViewById(R.id.unlock_files_btn);
        selectAllButton = findViewById(R.id.select_all_video_btn);
        deselectAllButton = findViewById(R.id.deselect_all_video_btn);
        recyclerView = findViewById(R.id.recycler_encrypted_image);
        addButton = findViewById(R.id.add_image_btn);
        imageView = findViewById(R.id.image_view);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deselectAllButton.setOnClickListener(this);
        unlockFilesButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The restore prompt is skipped only when the "videobackupdontask" preference is true.
        if (!prefs.getBoolean("videobackupdontask"))
            showRestoreDialog();

        adapter = new VideoVaultAdapter(this);
        videoFiles = database.getVideoItems();
        // Zero rows shows the empty-state text in place of the grid; any rows swap them back.
        if (videoFiles.size() == 0) {
            noVideoText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noVideoText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        selectionTracker = new DragSelectTouchListener();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemLongClickListener(new VideoVaultLongClickListener(this));
        // Drag gestures over the grid go to selectionTracker, which reports selection changes to
        // VideoVaultSelectionListener.
        recyclerView.addOnItemTouchListener(selectionTracker);
        adapter.setOnItemClickListener(new VideoVaultItemClickListener(this));
        selectionTracker.setSelectionListener(new VideoVaultSelectionListener(this));
        FadeItemAnimator animator = new FadeItemAnimator();
        animator.setChangeDuration(300);
        recyclerView.setItemAnimator(animator);

    }

    /**
     * The Google preference wins; Facebook is tried only when google_ads is false, and with
     * neither set no ad loads. Only the AdMob result is kept in interstitialAd.
     */
    private void loadInterstitialAd() {
        if(prefs.getBoolean("google_ads")){
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(),new VideoVaultInterstitialListener(this));
        }else if(prefs.getBoolean("facebook_ads")){
           FacebookAdHelper.loadInterstitial(getApplicationContext(),new VideoVaultFacebookInterstitialListener(this));
        }
    }

    private void loadBannerAd() {
        if(prefs.getBoolean("google_ads")){
            AdMobHelper.loadBanner(getApplicationContext(),bannerAdContainer,0,new VideoVaultAdMobBannerListener(this));
        }else if(prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadBanner(getApplicationContext(),bannerAdContainer,0,new VideoVaultBannerAdListener(this));
        }
    }

    /**
     * For each selected item, removes three files and the database row: the video at largeDataDir
     * + path, plus "<name>.enc" and "<name>iv.enc" in temp2Dir. For example, path "clip.mp4" gives
     * temp2Dir/clip.enc and temp2Dir/clipiv.enc. A failed file delete is only logged, and the row
     * is deleted anyway.
     */
    final void deleteSelectedVideos() {
        for (VaultItem item : videoFiles) {
            if (item.isSelected()) {
                String thumbDir = AppConstants.temp2Dir + "/";

                boolean deleted = new File(AppConstants.largeDataDir + item.getPath()).delete();
                Log.e("file_deleted", String.valueOf(deleted));

                // The split is on a literal dot, so nameParts[0] is the text before the first dot;
                // "a.b.mp4" gives "a", and a path with no dot yields the whole path.
                String nameParts[] = item.getPath().split("\\.");
                boolean deletedEnc = new File(thumbDir + nameParts[0] + ".enc").delete();
                Log.e("file_deleted_enc", String.valueOf(deletedEnc));

                boolean deletedIv = new File(thumbDir + nameParts[0] + "iv.enc").delete();
                Log.e("file_deleted_enciv", String.valueOf(deletedIv));
                int deletedRows = database.deleteThumbnail(item.getPath());
                Log.e("delete_file", String.valueOf(deletedRows));

            }
        }
        videoFiles = new ArrayList<>();
        // Reloads from the database so the grid drops the deleted rows, then leaves selection mode
        // and hides the action buttons.
        videoFiles = database.getVideoItems();
        if (videoFiles.size() == 0) {
            noVideoText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noVideoText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        isSelectionMode = false;
        deleteButton.setVisibility(View.GONE);
        unlockFilesButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deselectAllButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();

    }

    /**
     * Counts the selected items to size the progress bar, shows the dialog, then starts one
     * decryption service per selected item, each carrying its own path. Selection state is left as
     * is here; the TextHolder event resets it when the batch ends.
     */
    final void unlockSelectedVideos() {

        int totalChecked = 0;
        for (VaultItem selectedItem : videoFiles) {
            if (selectedItem.isSelected()) {
                totalChecked++;
            }
        }
        // Replaces any earlier dialog in the field, so later events and dismissals act only on
        // this newest one.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setMax(totalChecked);
        progressDialog.setMessage("Please wait, Securing Your Files...");
        progressDialog.setTitle("Adding Files To Vault");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        for (VaultItem item : videoFiles) {
            if (item.isSelected()) {
                Intent serviceIntent = new Intent(this, DecryptionServiceVideo.class);
                serviceIntent.putExtra("path", item.getPath());

                // On API 26 and up it is started as a foreground service, which the platform
                // requires to call startForeground shortly after starting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        }
    }

    /**
     * Offers a restore when the vault folder has more entries than the database has video rows.
     * For example, 7 entries and 4 rows gives the label "Video (3)". Subfolders count as entries
     * too. When the folder is missing, or the counts are equal, no dialog appears.
     */
    public void showRestoreDialog() {
        File dir = new File(AppConstants.largeDataDir);
        int videoCount = database.getVideoCount();
        if (dir.exists()) {
            File vaultFiles[] = dir.listFiles();
            String restoreOptions[] = new String[0], restoreOptionsShown[] = new String[0];
            boolean userChoice[] = new boolean[0];
            if (videoCount < vaultFiles.length) {
                restoreOptionsShown = new String[]{"Video " + "(" + (vaultFiles.length - videoCount) + ")",
                        "Don't ask again"};
                // The shown labels carry the count, while the option listener receives these plain
                // names at the same indexes; both checkboxes start unchecked.
                restoreOptions = new String[]{"Video", "Don't ask again"};
                userChoice = new boolean[]{false, false};
            } else {
                shouldShowRestore = false;
            }
            if (shouldShowRestore) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle("Choose To Restore");
                builder.setMultiChoiceItems(restoreOptionsShown, userChoice, new VideoVaultOptionListener(this, restoreOptions));
                // "Done" receives the full folder listing taken above, not just the difference.
                builder.setPositiveButton("Done", new SecureFilesClickListener(this, vaultFiles));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }

    /**
     * Opens the Matisse picker for videos only, with up to 100 numbered picks, no capture and
     * portrait orientation. The filter's third argument evaluates to 5,242,880. The picks come
     * back to onActivityResult under REQUEST_CODE.
     */
    public void openFilePicker() {


        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, " com.priritix.applock.fileprovider", "test"))
                .maxSelectable(100)
                .addFilter(new GifSizeFilter(320, 320, 1024 * 1024 * 5))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new VideoVaultMediaPickListener(this))
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new VideoVaultOriginalCheckListener(this))
                .forResult(REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through untouched.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> selectedVideos = Matisse.obtainPathResult(data);
            // The dialog appears only for a non-empty pick; its maximum equals the number of
            // paths, and each FileAddedEvent adds one.
            if (selectedVideos.size() > 0) {


                progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
                progressDialog.setMax(selectedVideos.size());
                progressDialog.setMessage("Please wait, Securing Your Files...");
                progressDialog.setTitle("Adding Files To Vault");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

            }
            // One service start per picked path; with an empty list the loop starts nothing.
            for (String path : selectedVideos) {
                Intent serviceIntent = new Intent(this, EncryptionServiceVideo.class);
                serviceIntent.putExtra("path", path);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_image_btn:
                openFilePicker();
                break;
            case R.id.back_btn:
                finish();
                break;
            // OK runs the unhide listener, and CANCEL runs the reset listener.
            case R.id.unlock_files_btn:
                AlertDialog.Builder unhideBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                unhideBuilder.setTitle("Unhide!");
                unhideBuilder.setMessage("This Images will be Unhide.\n\n Are you sure you want to Unhide?");
                unhideBuilder.setPositiveButton("OK", new VideoVaultUnhideSelectedListener(this));
                unhideBuilder.setNegativeButton("CANCEL", new VideoVaultResetListener(this));
                AlertDialog unhideDialog = unhideBuilder.create();
                unhideDialog.show();
                break;
            case R.id.delete_image_btn:
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                deleteBuilder.setTitle("DELETE!");
                deleteBuilder.setMessage("This Images will be delete from SD Card.\n\n Are you sure you want to delete?");
                deleteBuilder.setPositiveButton("OK", new VideoVaultDeleteSelectedListener(this));
                deleteBuilder.setNegativeButton("CANCEL", new VideoVaultClearSelectionListener(this));

                AlertDialog dialog = deleteBuilder.create();
                dialog.show();
                // The font is applied after show(), because the dialog installs its message view
                // only when shown; before that findViewById finds nothing.
                Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
                TextView messageText = dialog.findViewById(android.R.id.message);
                messageText.setTypeface(font);
                break;
            case R.id.select_all_video_btn:
                adapter.enableSelectionMode();
                break;
            case R.id.deselect_all_video_btn:
                adapter.clearSelection();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_vault);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
        // both exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.statusbar_color_main_layout));
        }
        // This replaces the hierarchy inflated above, and initViews runs afterwards, so every view
        // it finds belongs to this second inflation.
        setContentView(R.layout.activity_video_vault);

        // Reset here because the static flag may still hold a previous instance's value.
        isSelectionMode = false;

        initViews();

    }

    /**
     * Temp files are cleared on every destroy, including configuration changes, before the
     * superclass call.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        clearTempFiles();
        super.onDestroy();
    }

    /**
     * Integer division by the pending decryption count. For example, progress 150 with 3 pending
     * sets the bar to 50.
     */
    public void onEventMainThread(ProgressEvent event) {
        progressDialog.setProgress(event.progress / DecryptionServiceVideo.pendingCount);

    }
    /**
     * Adds one per finished file, so after N files a bar with maximum N is full.
     */
    public void onEventMainThread(FileAddedEvent event) {
        progressDialog.setProgress(progressDialog.getProgress() + 1);

    }

    /**
     * Marks the end of a batch: reloads the grid, leaves selection mode and hides the action
     * buttons. The null check covers screens where no add or unhide batch has yet created a
     * dialog.
     */
    public void onEventMainThread(TextHolder event) {
        videoFiles = new ArrayList<>();
        videoFiles = database.getVideoItems();
        if (videoFiles.size() == 0) {
            noVideoText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noVideoText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        deleteButton.setVisibility(View.GONE);
        unlockFilesButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deselectAllButton.setVisibility(View.GONE);
        isSelectionMode = false;
        adapter.notifyDataSetChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Also runs right after onCreate, so the first start loads the list twice; each return to the
     * screen reloads it and drops any selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoFiles = new ArrayList<>();
        videoFiles = database.getVideoItems();
        if (videoFiles.size() == 0) {
            noVideoText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noVideoText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        isSelectionMode = false;
        deleteButton.setVisibility(View.GONE);
        unlockFilesButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deselectAllButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started. Events posted while it is stopped are not
        // delivered to this instance, so a batch that ended meanwhile closes its dialog here.
        EventBus.getDefault().register(this);
        // Any counter still above zero leaves the dialog open for the event that ends that batch.
        if (progressDialog != null && EncryptionServiceVideo.pendingCount == 0
                && DecryptionServiceVideo.pendingCount == 0 && VideoRestoreService.fileCount == 0) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps registration paired with onStart; greenrobot EventBus rejects registering a
        // subscriber that is already registered.
        EventBus.getDefault().unregister(this);
    }
}
