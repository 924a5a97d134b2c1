/*
 * Fragment that shows one vault image, given as a data-file path and pager position through the
 * newInstance arguments. onCreate reads those arguments and builds tempPath, so it must run before
 * onCreateView. onCreateView either loads a decrypted temp copy at once or starts
 * DecryptImageTask. The task reads the encrypted file from AppConstants.smallDataDir, decrypts it
 * with the CryptoManager key, writes the temp copy and records its name. onPostExecute then hides
 * the loading indicator and loads that copy into the zoomable view.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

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
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.CryptoManager;
import com.priritix.applock.utils.FileUtils;
import com.ortiz.touchview.TouchImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

/**
 * Full-screen view of one vault image. A decrypted copy is written under files/Temp/ and its name
 * is cached in LockApplication.imageTempNames. Later views of the same path then skip decryption.
 */
public class VaultImageFragment extends Fragment {
    Activity activity;
    String tempPath;
    AVLoadingIndicatorView loadingIndicator;
    private String tag = "VaultImageFragment";
    String imagePath;
    int position;
    /**
     * Holds the same "path" argument as imagePath; this field is the key used for imageTempNames
     * lookups.
     */
    private String decryptPath;
    private VaultImageFragment.DecryptImageTask decryptTask;
    private ProgressDialog progressDialog;
    private TouchImageView imageView;
    private ContextWrapper contextWrapper;

    /**
     * Only the path and the position go into the arguments; the item's bytes are not passed to the
     * fragment.
     */
    public static VaultImageFragment newInstance(VaultItem item, int position) {
        VaultImageFragment imageFragment = new VaultImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", item.getPath());
        bundle.putInt("position", position);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    private void startDecrypt(String path) {
        this.decryptTask = new VaultImageFragment.DecryptImageTask();
        this.decryptTask.execute(path);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.decryptPath = this.getArguments().getString("path");
        this.imagePath = this.getArguments().getString("path");
        this.position = this.getArguments().getInt("position");
        this.activity = this.getActivity();
        this.contextWrapper = new ContextWrapper(this.activity);
        // tempPath ends with a slash, so a temp file name can be appended directly.
        this.tempPath = this.contextWrapper.getFilesDir().getPath() + "/Temp/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault_image, container, false);
        this.imageView = view.findViewById(R.id.image);
        this.loadingIndicator = view.findViewById(R.id.avi);
        this.loadingIndicator.show();
        // On a cache hit the image loads right away with no background task; otherwise the
        // indicator keeps spinning until onPostExecute hides it.
        if (LockApplication.imageTempNames.containsKey(this.decryptPath)) {
            this.loadingIndicator.hide();
            Log.e(this.tag, "LoadFromTemp");
            this.imageView.resetZoom();
            BaseActivity.loadImageInto(this.activity, this.imageView, this.tempPath + LockApplication.imageTempNames.get(this.decryptPath), R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        } else {
            Log.e(this.tag, "Decrypting");
            this.imageView.resetZoom();
            this.startDecrypt(this.decryptPath);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // imageView is null until onCreateView has run, so a visibility change that comes earlier
        // is skipped. Once the view exists, each change resets zoom, so a page swiped away and
        // back shows at normal scale.
        if (this.imageView != null) {
            this.imageView.resetZoom();
        }

    }

    /**
     * Takes the vault file name as its only parameter. It returns the full temp file path, or the
     * literal "error" if any step throws.
     */
    class DecryptImageTask extends AsyncTask<String, String, String> {
        int progress = 0;

        DecryptImageTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            String path;
            String[] pathInfo;
            String newFileExtension;
            String dataDir;
            String tempName;
            try {
                File tempFilePath = new File(VaultImageFragment.this.tempPath);
                // Creates the Temp folder on first use; mkdirs also creates any missing parent
                // folders.
                if (!tempFilePath.isDirectory() && !tempFilePath.exists()) {
                    tempFilePath.mkdirs();
                }

                path = params[0];
                // Example: "abc.des" splits into ["abc", "des"]. The last part picks the extension
                // and the text before the last dot names the temp file, giving "abc.jpg".
                pathInfo = path.split("\\.");
                Log.e("fileextension", pathInfo[pathInfo.length - 1]);
                String fileExtension = pathInfo[pathInfo.length - 1].toLowerCase();
                // Stays null unless the extension matches one of the six cases below.
                newFileExtension = null;
                if (fileExtension.equals("des")) {
                    newFileExtension = ".jpg";
                } else if (fileExtension.equals("dse")) {
                    newFileExtension = ".png";
                } else if (fileExtension.equals("dis")) {
                    newFileExtension = ".gif";
                } else if (fileExtension.equals("dsi")) {
                    newFileExtension = ".bmp";
                } else if (fileExtension.equals("diw")) {
                    newFileExtension = ".webp";
                } else if (fileExtension.equals("dij")) {
                    newFileExtension = ".jpeg";
                }

                // A name without one of the extensions above is kept as it is.
                tempName = FileUtils.restoredName(path, newFileExtension);
                dataDir = AppConstants.smallDataDir;
                new File(dataDir, params[0]);
            } catch (Exception e) {
                Log.e("decryptionErrror", e.getMessage());
                return "error";
            }

            try {
                // Reads the whole encrypted file into memory; a missing or unreadable file goes to
                // the catch and yields "error".
                byte[] fileData = FileUtils.readBytes(dataDir + params[0]);
                // If the fragment has been detached, getActivity() returns null; the exception is
                // caught below and the task returns "error".
                CryptoManager cryptoManager = CryptoManager.getInstance(VaultImageFragment.this.getActivity().getApplicationContext());
                // Decrypt the file data
                byte[] decryptedData = CryptoManager.decrypt(cryptoManager.getSecretKey(), fileData);

                FileUtils.writeBytes(decryptedData, VaultImageFragment.this.tempPath + tempName);
                // The name is recorded only after the write succeeds, so a failed decrypt leaves
                // no cache entry and the next view of this path tries again.
                LockApplication.imageTempNames.put(path, tempName);
                return VaultImageFragment.this.tempPath + tempName;
            } catch (Exception e) {
                Log.e("decryptionErrror", path, e);
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The indicator is hidden for both outcomes. On "error" no image is loaded, so the
            // view keeps whatever it showed before.
            VaultImageFragment.this.loadingIndicator.hide();
            if (!result.equals("error")) {
                BaseActivity.loadImageInto(VaultImageFragment.this.activity, VaultImageFragment.this.imageView, result, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
            }

            Log.e("path_image", result);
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
}
