/*
 * Shows the images stored in the vault as a three-column grid and lets the user add, unhide or
 * delete them. The grid's data comes from AppDatabaseHelper.getImageItems() and is reloaded in
 * onResume, after deletion and on each TextHolder event. Adding an image goes from the Matisse
 * picker through onActivityResult to one EncryptionServiceImage start per path. Unhiding starts
 * one DecryptionServiceImage per selected item. Both paths show a non-cancelable progress dialog:
 * each FileAddedEvent moves it one step, and a TextHolder event dismisses it. The item list, the
 * selection flag and the action buttons are static, so every instance of the activity shares them
 * and other classes can read them.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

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
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.GifSizeFilter;
import com.priritix.applock.utils.FadeItemAnimator;
import com.priritix.applock.utils.FileAddedEvent;
import com.priritix.applock.utils.DragSelectTouchListener;
import com.priritix.applock.utils.PreferenceStore;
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

public class PhotoVaultActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the Matisse picker; onActivityResult handles only results carrying this
     * code.
     */
    private static final int REQUEST_PICK_IMAGE = 23;
    /**
     * Static fields live for the whole process, and each new instance overwrites them in
     * initViews, so they always point at the latest activity's views and data.
     */
    public static ImageView previewImageView;
    public static boolean isSelectionMode;
    public static LinearLayout unlockFilesButton, deleteImageButton, selectAllButton, deselectAllButton;
    public static int lastPagePosition;
    public static ArrayList<VaultItem> imageItems;
    LinearLayout backButton;
    TextView noImageText;
    FloatingActionButton addImageButton;
    RecyclerView imageRecyclerView;
    PhotoVaultAdapter imageAdapter;
    AppDatabaseHelper vaultStore;
    ProgressDialog progressDialog;
    DragSelectTouchListener selectionTracker;
    private ContextWrapper contextWrapper;
    PreferenceStore preferenceHelper;
    private RelativeLayout bannerAdContainer;
    InterstitialAd interstitialAd;
    /**
     * restoreDialogEnabled starts true and is set to false in showRestoreDialog when there is
     * nothing to restore.
     */
    boolean restoreDialogEnabled = true, restoreImages = false, dontAskAgain = false;
    String logTag = "PhotoVaultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colouring the status bar needs API 21 or higher, so older devices keep the default
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        setContentView(R.layout.activity_photo_vault);
        // The flag is static and may still be true from an earlier instance, so it is cleared
        // before any view is bound.
        isSelectionMode = false;
        initViews();
    }


    /**
     * Google takes precedence: when both the "google_ads" and "facebook_ads" preferences are true,
     * only the AdMob banner loads. When neither is true, no banner is requested.
     */
    private void loadBannerAd() {
        if (preferenceHelper.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(
                    getApplicationContext(),
                    bannerAdContainer,
                    0,
                    new GoogleBannerCallback(this));
        } else if (preferenceHelper.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(
                    getApplicationContext(),
                    bannerAdContainer,
                    0,
                    new FacebookBannerAdListener(this));

        }
    }

    /**
     * Only the AdMob interstitial is kept in a field. The Facebook branch keeps no reference to
     * what it loads.
     */
    private void loadInterstitialAd() {
        if (preferenceHelper.getBoolean("google_ads")) {
            interstitialAd = AdMobHelper.loadInterstitial(
                    getApplicationContext(),
                    new GoogleInterstitialListener(this)
            );
        } else if (preferenceHelper.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(
                    getApplicationContext(),
                    new FacebookInterstitialListener(this)
            );
        }

    }


    /**
     * For each selected item, removes the plain copy, the .enc file, the IV file and the database
     * thumbnail row. Each result is only logged, so one failed delete does not stop the rest. The
     * list is then reloaded from the database, and the screen leaves selection mode.
     */
    final void deleteSelectedFiles() {
        for (VaultItem item : imageItems) {
            if (item.isSelected()) {
                String encryptedFilePath = AppConstants.tempDir + "/";
                // The data directory and the item path are joined with no separator added between
                // them.
                boolean deleted = new File(AppConstants.smallDataDir + item.getPath()).delete();
                Log.e("file_deleted", String.valueOf(deleted));
                // the encrypted copy and its IV are stored under the base name without extension
                String[] nameParts = item.getPath().split("\\.");
                boolean deletedEnc = new File(encryptedFilePath + nameParts[0] + ".enc").delete();
                Log.e("file_deleted_enc", String.valueOf(deletedEnc));
                boolean deletedIv = new File(encryptedFilePath + nameParts[0] + "iv.enc").delete();
                Log.e("file_deleted_enciv", String.valueOf(deletedIv));
                // deleteThumbnail returns a count, so any value above zero means at least one row
                // went.
                boolean deletedThumb = vaultStore.deleteThumbnail(item.getPath()) > 0;
                Log.e("delete_file", String.valueOf(deletedThumb));
            }
        }
        imageItems = new ArrayList<>();
        imageItems = vaultStore.getImageItems();
        // An empty vault hides the grid and shows the "no image" text instead.
        if (imageItems.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
        }
        // All four action buttons are hidden together with the flag, so the toolbar matches the
        // cleared selection.
        isSelectionMode = false;
        deleteImageButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deselectAllButton.setVisibility(View.GONE);
        unlockFilesButton.setVisibility(View.GONE);
        imageAdapter.notifyDataSetChanged();

    }

    /**
     * Clears LockApplication.imageTempNames and removes the Temp folder under the app's files
     * directory. An IOException is logged and not rethrown.
     */
    private void clearTempFiles() {
        LockApplication.imageTempNames = new HashMap<>();
        String tempFolder = contextWrapper.getFilesDir().getPath() + "/Temp";
        File tempFile = new File(tempFolder);
        try {
            org.apache.commons.io.FileUtils.deleteDirectory(tempFile);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Temp_deleted", e.getMessage());
        }

    }

    /**
     * Order matters here. preferenceHelper must exist before the ad loaders read it, and
     * vaultStore must exist before showRestoreDialog queries the image count. The dialog only
     * shows, so building the adapter afterwards is fine.
     */
    private void initViews() {
        preferenceHelper = new PreferenceStore(getApplicationContext());
        bannerAdContainer = findViewById(R.id.banner_ad);
        loadBannerAd();
        loadInterstitialAd();
        contextWrapper = new ContextWrapper(this);
        noImageText = findViewById(R.id.txt_no_image);
        vaultStore = new AppDatabaseHelper(getApplicationContext());
        imageItems = new ArrayList<>();
        backButton = findViewById(R.id.back_btn);
        deleteImageButton = findViewById(R.id.delete_image_btn);
        selectAllButton = findViewById(R.id.select_all_btn);
        deselectAllButton = findViewById(R.id.deselect_all_btn);
        unlockFilesButton = findViewById(R.id.unlock_files_btn);
        imageRecyclerView = findViewById(R.id.recycler_encrypted_image);
        addImageButton = findViewById(R.id.add_image_btn);
        previewImageView = findViewById(R.id.image_view);

        backButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteImageButton.setOnClickListener(this);
        deselectAllButton.setOnClickListener(this);
        unlockFilesButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);

        // The restore offer is skipped only when the "imagebackupdontask" preference is true.
        if (!preferenceHelper.getBoolean("imagebackupdontask")) {
            showRestoreDialog();
        }


        imageAdapter = new PhotoVaultAdapter(this);
        imageItems = vaultStore.getImageItems();


        if (imageItems.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
        }

        // The drag-select listener sees the grid's touches as an item touch listener and reports
        // range selections to SelectionListener. Taps and long presses come through the adapter's
        // own listeners.
        selectionTracker = new DragSelectTouchListener();
        GridLayoutManager layoutManager = new GridLayoutManager(
                this,
                3
        );
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        imageRecyclerView.addOnItemTouchListener(selectionTracker);
        imageAdapter.setOnItemClickListener(new ItemClickListener(this));
        selectionTracker.setSelectionListener(new SelectionListener(this));

        // Item change animations run for 300 ms.
        RecyclerView.ItemAnimator itemAnimator = new FadeItemAnimator();
        itemAnimator.setChangeDuration(300);
        imageRecyclerView.setItemAnimator(itemAnimator);


    }


    /**
     * Counts the selected items first, so the progress bar's maximum equals the number of services
     * it starts. For example, 4 selected items give a maximum of 4, and four FileAddedEvents fill
     * the bar. Each selected path is then passed in its own DecryptionServiceImage intent under
     * the "path" extra.
     */
    final void decryptSelectedFiles() {
        int totalChecked = 0;
        for (VaultItem vaultItem : imageItems) {
            if (vaultItem.isSelected()) {
                totalChecked++;
            }
        }
        progressDialog = new ProgressDialog(this,
                R.style.Theme_MyDialog);
        progressDialog.setMax(totalChecked);
        progressDialog.setMessage("Please wait, Securing Your Files...");
        progressDialog.setTitle("Adding Files To Vault");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        for (VaultItem vaultItem : imageItems) {
            if (vaultItem.isSelected()) {
                Intent intent = new Intent(this, DecryptionServiceImage.class);
                intent.putExtra("path", vaultItem.getPath());
                // From API 26, a background-started service must be started with
                // startForegroundService, and it then has to call startForeground itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }

        }
    }


    // Offers to restore backed-up images that are not yet in the vault database.
    public void showRestoreDialog() {
        // Compares the number of entries in the small data directory with the number of images in
        // the database. Any surplus is offered for restore.
        File smallDirectory = new File(AppConstants.smallDataDir);
        int totalCountVault = vaultStore.getImageCount();


        if (smallDirectory.exists()) {
            File[] imageFiles = smallDirectory.listFiles();
            String[] restoreOptions = new String[0], restoreOptionsShown = new String[0];
            boolean[] userChoice = new boolean[0];
            // Example: 12 files on disk and 9 database rows give the label "Image (3)". With 9
            // files or fewer, the dialog is disabled and nothing is shown.
            if (totalCountVault < imageFiles.length) {
                // The shown labels carry the count. ImageAskChoiceListener receives the plain
                // labels in restoreOptions.
                restoreOptionsShown = new String[]{"Image (" + (imageFiles.length - totalCountVault) + ")", "Don't ask again"};
                restoreOptions = new String[]{"Image", "Don't ask again"};
                // Both choices start unchecked.
                userChoice = new boolean[]{false, false};

            } else {
                restoreDialogEnabled = false;
            }
            if (restoreDialogEnabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        R.style.MyAlertDialogStyle);
                builder.setTitle("Choose To Restore");
                builder.setMultiChoiceItems(restoreOptionsShown, userChoice,
                        new ImageAskChoiceListener(this, restoreOptions));
                // The confirm listener receives every file in the directory, not only the surplus
                // ones.
                builder.setPositiveButton("Done", new AddFilesConfirmListener(this, imageFiles));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }


    /**
     * Opens the Matisse picker for still images only, allowing at most one selection. It offers no
     * camera capture, keeps portrait orientation and uses Glide for thumbnails.
     */
    public void openImagePicker() {
        // The result comes back through onActivityResult with REQUEST_PICK_IMAGE. The third
        // GifSizeFilter argument works out to 5,242,880.
        Matisse.from(this).choose(MimeType.ofImage(), false).countable(true).capture(false).captureStrategy(new CaptureStrategy(true, " com.priritix.applock.fileprovider",
                "test")).maxSelectable(1).addFilter(new GifSizeFilter(320, 320, 5 * 1048576)).gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

                .thumbnailScale(0.85f).imageEngine(new GlideEngine()).setOnSelectedListener(new MediaPickListener(this)).showSingleMediaType(true).originalEnable(true).maxOriginalSize(10).autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OriginalCheckListener(this)).forResult(REQUEST_PICK_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through with no action.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            List<String> selectedImages = Matisse.obtainPathResult(data);
            // The dialog's maximum is the number of returned paths. With maxSelectable(1), that is
            // normally 1. An empty result shows no dialog, and the loop below then does nothing.
            if (selectedImages.size() > 0) {
                progressDialog = new ProgressDialog(this,
                        R.style.Theme_MyDialog);
                progressDialog.setMax(selectedImages.size());
                progressDialog.setMessage("Please wait, Securing Your Files...");
                progressDialog.setTitle("Adding Files To Vault");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            // Each picked path starts its own encryption service, which reports back through
            // FileAddedEvent and TextHolder events.
            for (String imagePath : selectedImages) {
                Intent intent = new Intent(this, EncryptionServiceImage.class);
                intent.putExtra("path", imagePath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the six buttons registered in initViews.
        switch (view.getId()) {
            case R.id.back_btn: {
                finish();
                break;
            }
            case R.id.add_image_btn: {

                openImagePicker();
                break;
            }

            // selectAll and clearSelection change only the adapter's selection. The screen stays
            // in selection mode.
            case R.id.select_all_btn: {
                imageAdapter.selectAll();
                break;
            }
            case R.id.deselect_all_btn: {
                imageAdapter.clearSelection();
                break;
            }

            // Unhide needs confirmation. OK goes to UnhideSelectedListener, and CANCEL goes to
            // ExitSelectionModeListener, which leaves the selection mode.
            case R.id.unlock_files_btn: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle("Unhide!");
                builder.setMessage("This Images will be Unhide.\n\n Are you sure you want to Unhide?");
                builder.setPositiveButton("OK", new UnhideSelectedListener(this));
                builder.setNegativeButton("CANCEL", new ExitSelectionModeListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            }
            // Delete also needs confirmation. OK goes to DeleteSelectedListener, and CANCEL goes
            // to DeleteCancelListener.
            case R.id.delete_image_btn: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle("DELETE!");
                builder.setMessage("This Images will be delete from SD Card.\n\n Are you sure you want to delete?");

                builder.setPositiveButton("OK", new DeleteSelectedListener(this));
                builder.setNegativeButton("CANCEL", new DeleteCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The font is applied after show(), because the dialog's message view is looked up
                // from its installed content.
                Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),
                        "Fonts/GTWalsheimRegular.ttf");
                TextView textView = dialog.findViewById(android.R.id.message);
                textView.setTypeface(face);


                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the temporary names and the Temp folder before the activity goes away.
        clearTempFiles();
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }

    /**
     * Called on the main thread by EventBus once per finished file, and adds one step to the bar.
     * It relies on progressDialog having been created by decryptSelectedFiles or onActivityResult.
     */
    public void onEventMainThread(FileAddedEvent fileAddedEvent) {
        progressDialog.setProgress(progressDialog.getProgress() + 1);
    }

    @Override
    protected void onStart() {
        // The isRegistered check avoids registering twice, since EventBus rejects a duplicate
        // registration.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }


    /**
     * Signals that a batch has ended. It reloads the list from the database, resets the selection
     * toolbar and dismisses any progress dialog. The null check covers an event arriving before
     * this instance has shown a dialog.
     */
    public void onEventMainThread(TextHolder textHolder) {
        imageItems = new ArrayList<>();
        imageItems = vaultStore.getImageItems();
        if (imageItems.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
        }
        isSelectionMode = false;
        deselectAllButton.setVisibility(View.GONE);
        deleteImageButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        unlockFilesButton.setVisibility(View.GONE);
        imageAdapter.notifyDataSetChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reloads on every return to the screen, so changes made while the activity was hidden appear.
     * Since onResume follows onCreate, the first display loads the list twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        imageItems = new ArrayList<>();
        imageItems = vaultStore.getImageItems();
        if (imageItems.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
        }
        // Resuming always leaves selection mode, so the selection is reset after the screen
        // returns.
        isSelectionMode = false;
        deleteImageButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        deselectAllButton.setVisibility(View.GONE);
        unlockFilesButton.setVisibility(View.GONE);
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStop() {
        // Unregistering in onStop means FileAddedEvent and TextHolder events posted while the
        // activity is not visible are not delivered here.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }


}
