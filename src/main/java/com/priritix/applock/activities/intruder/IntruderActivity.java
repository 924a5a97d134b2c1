/*
 * Shows the intruder selfies kept in the app's private files directory as a two-column grid, lets
 * the user delete the selected ones, and opens the selfie settings screen. initViews inflates
 * nothing itself but wires the views, reads the selfie files into the static selfies list and
 * attaches the adapter, click, long-press and drag-selection listeners. onResume and
 * deleteSelectedImages repeat the same reload, so the grid matches the files on disk after each.
 * The fields deleteImageButton, selectionMode, currentPosition and selfies are static, so code
 * outside this instance can read and change them. Banner and interstitial ads come from whichever
 * ad network the stored flags enable.
 */
package com.priritix.applock.activities.intruder;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.adapter.ImageGridAdapter;
import com.priritix.applock.model.SelfieItem;
import com.priritix.applock.utils.FadeItemAnimator;
import com.priritix.applock.utils.DragSelectTouchListener;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class IntruderActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Static, so it is reachable without an instance; this class only ever hides it, in onResume
     * and after a delete.
     */
    public static LinearLayout deleteImageButton;
    public static int currentPosition;
    /**
     * Reset to false on create, on resume and after a delete; nothing in this class sets it to
     * true.
     */
    public static boolean selectionMode;
    /**
     * Rebuilt from scratch by loadSelfies with every item unselected, so any selection flags on
     * the old items are lost at each reload.
     */
    public static ArrayList<SelfieItem> selfies;
    LinearLayout backButton;
    /**
     * Wraps the application context; only its files directory is used, as the folder scanned for
     * selfies.
     */
    public ContextWrapper storageWrapper;
    RecyclerView recyclerView;

    LinearLayout settingsButton;
    RelativeLayout bannerAdLayout;
    TextView noImageText;
    DragSelectTouchListener selectionTracker;
    ImageGridAdapter imageAdapter;
    PreferenceStore appPrefs;
    InterstitialAd interstitialAd;
    String adListenerTag = "adlistner";


    /**
     * Google wins when both flags are set; with neither flag set no banner is requested and the
     * layout stays as inflated.
     */
    private void loadBannerAd() {
        if (appPrefs.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new BannerLoadListener(this));
        } else if (appPrefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new IntruderBannerAdErrorLogger(this));
        }
    }

    /**
     * Only the AdMob path keeps a handle in interstitialAd; the Facebook call's result, if any, is
     * not kept, so interstitialAd stays null on that path.
     */
    private void loadInterstitialAd() {
        if (appPrefs.getBoolean("google_ads")) {
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new IntruderInterstitialAdListener(this));
        } else if (appPrefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new IntruderInterstitialAdErrorLogger(this));
        }
    }


    /**
     * Deletes the file behind each item whose selected flag is set, then rereads the directory
     * instead of removing items from the list, so a file whose delete fails stays in the grid.
     * Each delete result is only logged.
     */
    private void deleteSelectedImages() {
        for (SelfieItem selfie : selfies) {
            if (selfie.isSelected()) {
                File fileToDelete = new File(selfie.getPath());
                boolean deleted = fileToDelete.delete();
                Log.e("file_deleted", String.valueOf(deleted));
            }
        }


        // The static list is replaced by a new object, which is why the adapter is notified at the
        // end of this method.
        selfies = loadSelfies();
        if (selfies.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            noImageText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        selectionMode = false;
        deleteImageButton.setVisibility(View.GONE);
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * Lists every entry in the app's files directory and keeps those whose name contains
     * "intruderselfie" anywhere, in whatever order listFiles returns, which File does not define.
     * Each path is rebuilt as directory + "/" + name, so it is absolute. For example, entries
     * intruderselfie1.jpg and settings.xml yield one unselected item whose path ends in
     * /intruderselfie1.jpg.
     */
    private ArrayList<SelfieItem> loadSelfies() {
        ArrayList<SelfieItem> selfiesLocal = new ArrayList<>();
        File file = new File(storageWrapper.getFilesDir().getPath());
        File[] files = file.listFiles();
        Log.d("Files", "Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains("intruderselfie"))
            {
                String path = storageWrapper.getFilesDir().getPath() + "/" + files[i].getName();
                Log.d("Files", path);
                selfiesLocal.add(new SelfieItem(path, false));
            }
        }
        return selfiesLocal;
    }


    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout;
     * onResume later relies on imageAdapter and deleteImageButton being set here.
     */
    private void initViews() {
        appPrefs = new PreferenceStore(getApplicationContext());
        backButton = findViewById(R.id.back_btn);
        bannerAdLayout = findViewById(R.id.banner_ad);
        noImageText = findViewById(R.id.txt_no_image);
        recyclerView = findViewById(R.id.intruder_image_recycler);

        settingsButton = findViewById(R.id.setting_btn);
        deleteImageButton = findViewById(R.id.delete_image_btn);

        backButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        deleteImageButton.setOnClickListener(this);

        storageWrapper = new ContextWrapper(getApplicationContext());
        String mpath = Environment.getExternalStorageDirectory().toString() + "/Pictures";
        Log.d("Files", "Path: " + mpath);

        selectionTracker = new DragSelectTouchListener();

        selfies = loadSelfies();

        // An empty directory swaps the grid for the no-image text; the same toggle is repeated in
        // onResume and deleteSelectedImages.
        if (selfies.size() == 0)
        {
            noImageText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            noImageText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        imageAdapter = new ImageGridAdapter(this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);

        // Click and long-press handlers go on the adapter, while drag selection is fed by touch
        // events on the RecyclerView itself through selectionTracker.
        imageAdapter.setOnItemLongClickListener(new IntruderItemLongClickListener(this));
        recyclerView.addOnItemTouchListener(selectionTracker);
        imageAdapter.setOnItemClickListener(new IntruderItemClickListener(this));
        selectionTracker.setSelectionListener(new IntruderSelectionListener(this));
        RecyclerView.ItemAnimator itemAnimator = new FadeItemAnimator();
        // Item change animations last 300 ms.
        itemAnimator.setChangeDuration(300L);
        recyclerView.setItemAnimator(itemAnimator);

        Log.e("splashdata", String.valueOf(appPrefs.getBoolean("google_ads")));
        Log.e("splashdata", String.valueOf(appPrefs.getBoolean("facebook_ads")));
        loadInterstitialAd();
        loadBannerAd();
    }




    @Override
    public void onClick(View v) {
        // Delete is the last case, so it needs no break.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_btn:

                startActivity(new Intent(this, IntruderSelfieSettingActivity.class));
                break;

            case R.id.delete_image_btn:
                 deleteSelectedImages();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // color the status bar on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        setContentView(R.layout.activity_intruder);
        // Cleared before initViews because the static field can still hold a value from an earlier
        // instance of this activity.
        selectionMode = false;
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Only drops the reference to the AdMob interstitial; nothing else is released here.
        if (interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the directory on every resume, so selfies added or removed while another screen
        // was in front show up here. Selection is cleared and the delete button hidden, since the
        // rebuilt items are all unselected.
        selfies = loadSelfies();
        if (selfies.size() == 0)
        {
            noImageText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            noImageText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        selectionMode = false;
        deleteImageButton.setVisibility(View.GONE);
        imageAdapter.notifyDataSetChanged();
    }
}
