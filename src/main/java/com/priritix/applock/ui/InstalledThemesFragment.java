/*
 * Shows installed themes in a three-column grid. The grid lists a built-in Default entry first,
 * followed by each theme_data entry in dataapp.json whose folder exists under the app's files
 * directory. The list is reread from disk on every resume, and whenever the page becomes visible
 * after its view exists. The adapter is replaced each time. The themes list, selectedIndex,
 * adapter, prefs and activity are package-visible because the long-press listener and the delete
 * callback read and change them by position.
 */
package com.priritix.applock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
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
import com.priritix.applock.adapter.ThemeListAdapter;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.model.ThemeModel;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.RecyclerTapDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstalledThemesFragment extends Fragment {
    AppDatabaseHelper themeConfig;
    RecyclerView themeList;
    TextView emptyView;
    ThemeListAdapter adapter;
    /**
     * Index in themes of the first entry marked selected, or 0 when none is. The delete callback
     * keeps it in step with removals.
     */
    int selectedIndex;
    ArrayList<ThemeModel> themes;
    Activity activity;
    private ContextWrapper contextWrapper;
    PreferenceStore prefs;

    /**
     * Leaves activity, contextWrapper and prefs null until onAttach fills them in.
     */
    public InstalledThemesFragment() {
        super();
        themes = new ArrayList();
    }

    public InstalledThemesFragment(Activity activity) {
        this();
        this.activity = activity;
        this.contextWrapper = new ContextWrapper(activity);
        this.prefs = new PreferenceStore(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After a restore the system re-creates the fragment without arguments, so it takes its
        // screen here.
        if (this.activity == null) {
            this.activity = (Activity) context;
            this.contextWrapper = new ContextWrapper(activity);
            this.prefs = new PreferenceStore(activity);
        }
    }

    /**
     * loadThemes must run first, because findSelectedIndex scans the freshly loaded list.
     */
    private void setupThemeList() {
        loadThemes();
        this.selectedIndex = findSelectedIndex();
        this.adapter = new ThemeListAdapter(this.activity, this.themes, new ThemeOptionsClickListener(this));
        this.themeList.setLayoutManager(new GridLayoutManager(this.activity, 3));
        this.themeList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // The empty view shows only when the adapter is empty.
        this.emptyView.setVisibility(this.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadThemes() {
        // Without a context wrapper the list is left exactly as it was, not even cleared.
        if (this.contextWrapper != null) {
            File file = new File(this.contextWrapper.getFilesDir().getPath(), "dataapp.json");
            // Clearing first keeps repeated reloads from duplicating entries. Default is always
            // index 0, which the delete callback uses as its fallback theme.
            this.themes.clear();
            // The preview points at a bundled drawable through an android.resource URI. Default
            // counts as selected when the stored theme_selectd value equals Default.
            this.themes.add(new ThemeModel("Default", "#FFFFFF", Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + R.drawable.theme_default_preview).toString(), "", false, false, false, this.prefs.getStringOrEmpty("theme_selectd").equals("Default"), true));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine);
                    stringBuilder.append('\n');
                }
                bufferedReader.close();
            } catch (IOException e) {
                Log.e("datasize", e.getMessage());
            }
            try {
                JSONArray jsonArray = new JSONObject(stringBuilder.toString()).getJSONArray("theme_data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    File themeFolder = new File(this.contextWrapper.getFilesDir().getPath() + "/" + jsonObject.getString("theme_name"));
                    // Entries whose folder is absent are skipped, so the grid shows only themes
                    // that have files on disk.
                    if (themeFolder.isDirectory() && themeFolder.exists()) {
                        this.themes.add(new ThemeModel(jsonObject.getString("theme_name"), jsonObject.getString("texr_color"), jsonObject.getString("imageurl"), jsonObject.getString("zip_url"), jsonObject.getBoolean("premium"), jsonObject.getBoolean("number_image"), jsonObject.getBoolean("pattern_image"), this.prefs.getStringOrEmpty("theme_selectd").equals(jsonObject.getString("theme_name")), true));
                    }
                }
            } catch (JSONException e) {
                Log.e("datasize", e.getMessage());
            }
        }
    }

    private int findSelectedIndex() {
        for (int i = 0; i < this.themes.size(); i++) {
            if (this.themes.get(i).isSelected()) {
                return i;
            }
        }
        // Falls back to 0, the Default entry, when no theme is marked selected.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_installed_theme, viewGroup, false);
        this.themeList = view.findViewById(R.id.theme_list);
        this.emptyView = view.findViewById(R.id.txt_no_data_available);
        // Item taps are detected on the RecyclerView itself through RecyclerTapDetector.
        this.themeList.addOnItemTouchListener(new RecyclerTapDetector(getActivity(), new ThemeItemClickListener(this)));
        return view;
    }

    @Override
    public void onResume() {
        // Rebuilding here means each resume rereads dataapp.json and the theme folders.
        setupThemeList();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // themeList is set only in onCreateView, so a visibility change before the view exists
        // skips the rebuild.
        if (isVisibleToUser && this.themeList != null) {
            setupThemeList();
        }
    }
}
