/*
 * Lists downloadable themes in a three-column grid and downloads the one tapped. Theme data comes
 * from dataapp.json in the files directory, and any theme whose folder already exists there is
 * left out. Downloads go through PRDownloader, and the callback classes in this package update
 * themes, adapter, pendingDownloads and downloading by list position. While downloading is true,
 * resumes and visibility changes skip reloading so those positions stay valid.
 */
package com.priritix.applock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.adapter.ThemeAdapter;
import com.priritix.applock.model.ThemeModel;
import com.priritix.applock.utils.PreferenceStore;
import com.downloader.PRDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListFragment extends Fragment {

    ThemeAdapter adapter;
    Activity activity;
    TextView emptyTextView;
    RecyclerView recyclerView;
    /**
     * Shared with the download callbacks, which index it by the position captured when the
     * download began.
     */
    ArrayList<ThemeModel> themes = new ArrayList<>();
    ContextWrapper contextWrapper;
    /**
     * Raised in downloadTheme and lowered by ThemeDownloadCallback on success or error;
     * downloading goes false when it reaches zero.
     */
    int pendingDownloads = 0;
    public boolean downloading = false;
    private PreferenceStore preferences;
    private boolean isStarted;
    private int selectedIndex = -1;

    public ThemeListFragment() {
    }

    public ThemeListFragment(Activity activity) {
        this.activity = activity;
        this.contextWrapper = new ContextWrapper(activity);
        preferences = new PreferenceStore(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After a restore the system re-creates the fragment without arguments, so it takes its
        // screen here.
        if (activity == null) {
            activity = (Activity) context;
            contextWrapper = new ContextWrapper(activity);
            preferences = new PreferenceStore(activity);
        }
    }

    /**
     * Theme download code.
     *
     */
    final void downloadTheme(String url, String name, int position) {
        // Both the folder name and the archive name must resolve inside the files directory before
        // anything is written.
        if (!isWithinFilesDir(name) || !isWithinFilesDir(name + ".zip")) {
            Log.e("datasize", "Invalid theme name: " + name);
            return;
        }
        // Set before the download starts so that a resume or visibility change during it does not
        // rebuild themes.
        downloading = true;
        pendingDownloads++;
        // The archive is saved as name.zip in the files directory, which is where
        // ThemeDownloadCallback looks for it.
        PRDownloader.download(url, contextWrapper.getFilesDir().getPath() + "/", name + ".zip")
                .build()
                .setOnStartOrResumeListener(new DownloadStartCallback(this, position)).setOnPauseListener(new DownloadPauseCallback(this))
                .setOnCancelListener(new DownloadCancelCallback(this)).setOnProgressListener(new DownloadProgressCallback(this, position))
                .start(new ThemeDownloadCallback(this, name, position));
    }

    /**
     * Resolves name against the canonical files directory and accepts it only when the result lies
     * below it. A null name or an IOException gives false.
     */
    private boolean isWithinFilesDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = contextWrapper.getFilesDir().getCanonicalPath();
            String target = new File(base, name).getCanonicalPath();
            // Requiring the separator rejects sibling paths. With base /data/app/files, the name
            // ../files2/t resolves to /data/app/files2/t, which starts with the base text but not
            // with /data/app/files/, so it is refused.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Get Theme data from the files.
     *
     */
    private void loadThemesFromFile() {
        if (contextWrapper != null) {
            File file = new File(contextWrapper.getFilesDir().getPath(), "dataapp.json");
            // Clearing first makes each call replace the list rather than append to it.
            themes.clear();
            BufferedReader bufferedReader = null;
            StringBuilder builder = new StringBuilder();
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
                bufferedReader.close();
            } catch (IOException e) {
                // A read failure is only logged. With nothing read, the parse below throws and is
                // logged too, so themes stays empty.
                Log.e("datasize", e.getMessage());
            }
            try {
                JSONObject jObject = new JSONObject(builder.toString());
                JSONArray jArray = jObject.getJSONArray("theme_data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jdata = jArray.getJSONObject(i);
                    File themeFolder = new File(contextWrapper.getFilesDir().getPath() + "/" + jdata.getString("theme_name"));
                    // A theme whose folder already exists counts as installed and is not listed.
                    if (themeFolder.isDirectory() & themeFolder.exists()) {

                    } else {
                        // A row is marked selected when the stored theme_selectd value equals this
                        // theme's name; downloaded starts false.
                        themes.add(new ThemeModel(jdata.getString("theme_name"), jdata.getString("texr_color"), jdata.getString("imageurl"), jdata.getString("zip_url"), jdata.getBoolean("premium"), jdata.getBoolean("number_image"), jdata.getBoolean("pattern_image"), preferences.getStringOrEmpty("theme_selectd").equals(jdata.getString("theme_name")), false));
                    }


                }

            } catch (JSONException e) {
                // A bad entry stops the loop, and themes added before it stay in the list.
                Log.e("datasize", e.getMessage());

            }

        }


    }

    /**
     * Show all themes.
     *
     */

    public void showThemes() {
        // Builds a new adapter on every call and needs the views from onCreateView. The empty text
        // shows when no theme is left after filtering.
        loadThemesFromFile();
        adapter = new ThemeAdapter(activity, themes, new ThemeDownloadClickListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_theme, container, false);
        recyclerView = view.findViewById(R.id.theme_list);
        emptyTextView = view.findViewById(R.id.txt_no_data_available);
        return view;
    }

    @Override
    public void onDestroy() {
        isStarted = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Skipped while downloading, because reloading would clear and re-filter themes under the
        // callbacks' saved positions.
        if (!downloading) {
            showThemes();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        isStarted = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        isStarted = false;
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // recyclerView is null until onCreateView, so an early visibility hint loads nothing.
        if (isVisibleToUser && recyclerView != null && !downloading) {
            showThemes();
        }
    }

}
