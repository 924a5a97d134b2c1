/*
 * Shows one encrypted vault image in a zoomable view. newInstance stores the vault file name and
 * position as arguments, and onCreate reads them back and derives the Temp folder under the app's
 * files directory. onCreateView either loads a cached temp file or starts DecryptImageTask. On a
 * background thread the task reads the file from AppConstants.smallDataDir, decrypts it with the
 * CryptoManager secret key, writes the result into Temp and records it in the shared cache.
 * onPostExecute then hides the loading indicator and loads the returned path into the view.
 */
package com.priritix.applock.activities.vaultviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.vaults.PhotoVault.VaultItem;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.CryptoManager;
import com.priritix.applock.utils.FileUtils;
import com.ortiz.touchview.TouchImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

/**
 * A pager page that decrypts one vault image into the app's Temp folder and shows it. Results are
 * cached in LockApplication.imageTempNames, keyed by the vault file name, so a page built again
 * reuses the temp file.
 */
public class VaultImageFragment extends Fragment {
    Activity activity;
    String imagePath;
    String tempDir;
    int position;
    private ContextWrapper contextWrapper;
    private DecryptImageTask decryptTask;
    private ProgressDialog progressDialog;
    private String path;
    private TouchImageView imageView;
    AVLoadingIndicatorView loadingView;
    private String logTag = "VaultImageFragment";
    /**
     * Takes the vault file name as its only argument and returns the full temp file path, or the
     * sentinel "error" on any failure.
     */
    class DecryptImageTask extends AsyncTask<String,String,String>{
        int taskCounter = 0;


        @Override
        protected String doInBackground(String... strings) {
            String extension = null;
            String[] nameParts;
            String dataDir;
            String imageLabel;
            try {
                File file = new File(tempDir);
                // Creates the Temp folder on first use; the result of mkdirs is not checked, so a
                // failed create shows up later as a write error.
                if(!file.isDirectory() && ! file.exists()){
                    file.mkdirs();
                }

                // The label keeps the text before the last dot, so "a.b.des" gives "a.b.jpg". A
                // name with no dot gives one element, which serves as both label and suffix.
                nameParts = strings[0].split("\\.");
                Log.e("fileextension", nameParts[nameParts.length-1]);
                // An unrecognised suffix leaves extension null, and the name is then kept as it is.
                String lastExtension = nameParts[nameParts.length-1].toLowerCase();
                // Vault files carry a disguised extension; map it back to the original image type
                if(lastExtension.equals("des")){
                    extension = ".jpg";
                }else if(lastExtension.equals("dse")){
                    extension = ".png";
                }else if(lastExtension.equals("dis")){
                    extension = ".gif";
                }else if(lastExtension.equals("dsi")){
                    extension = ".bmp";
                }else if(lastExtension.equals("diw")){
                    extension = ".webp";
                }else if(lastExtension.equals("dij")){
                    extension = ".jpeg";
                }

                // extension may still be null here when the suffix is not one of the six mapped
                // ones.
                imageLabel = FileUtils.restoredName(strings[0], extension);
                dataDir = AppConstants.smallDataDir;
                File vaultFile = new File(dataDir,strings[0]);
            } catch (Exception e) {
                Log.e("decryptionErrror",e.getMessage());
                return "error";
            }

            try {
                // The path is built by plain concatenation, so the file is found only if
                // smallDataDir ends with a separator.
                byte[] imageData = FileUtils.readFileBytes(dataDir+strings[0]);
                // getActivity() runs on the worker thread; if the fragment is already detached it
                // returns null, and the exception turns into "error".
                byte[] decryptedData = CryptoManager.decrypt(CryptoManager.getInstance(getActivity().getApplicationContext()).getSecretKey(),imageData);

                FileUtils.writeFileBytes(decryptedData,tempDir+imageLabel);

                // The cache entry is added only after the write succeeds, so any later page that
                // hits the cache finds a written file.
                LockApplication.imageTempNames.put(strings[0],imageLabel);

                return tempDir+imageLabel;
            } catch (Exception e) {
                return "error";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadingView.hide();
            // On "error" the indicator is hidden and the view is left without an image.
            if(!result.equals("error")) {
                BaseActivity.loadImageInto(activity, imageView,result,R.mipmap.ic_launcher,R.mipmap.ic_launcher );
            }
            Log.e("path_image",result);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Only the path and position go into the arguments, so the fragment can be rebuilt from them
     * alone.
     */
    public static VaultImageFragment newInstance(VaultItem item,int position) {
        VaultImageFragment fragment = new VaultImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", item.getPath());
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startDecryption(String path) {
        decryptTask = new DecryptImageTask();
        decryptTask.execute(path);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.path = getArguments().getString("path");
        this.imagePath = getArguments().getString("path");
        position = getArguments().getInt("position");
        this.activity = getActivity();
        contextWrapper = new ContextWrapper(activity);
        // The trailing slash lets tempDir be joined directly with a file name, as in tempDir +
        // "a.b.jpg".
        tempDir = contextWrapper.getFilesDir().getPath()+"/Temp/";
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_vault_image, viewGroup, false);
        this.imageView = view.findViewById(R.id.image);
        loadingView = view.findViewById(R.id.avi);
        loadingView.show();
        // A cache hit skips decryption entirely and shows the existing temp file at once.
        if (LockApplication.imageTempNames.containsKey(this.path)) {
            loadingView.hide();
            Log.e(logTag,"LoadFromTemp");
            this.imageView.resetZoom();
            BaseActivity.loadImageInto(activity, imageView,this.tempDir + LockApplication.imageTempNames.get(this.path),R.mipmap.ic_launcher,R.mipmap.ic_launcher );
        } else {
            Log.e(logTag,"Decrypting");
            this.imageView.resetZoom();
            startDecryption(this.path);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called when the pager shows or hides this page; imageView is null until onCreateView
        // runs, hence the check.
        super.setUserVisibleHint(isVisibleToUser);
        if (imageView != null) {
            imageView.resetZoom();
        }
    }
}
