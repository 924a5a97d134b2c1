/*
 * One page of the video pager. newInstance packs the vault path, the serialized VaultItem and the
 * page index into the arguments, and onCreate unpacks them and builds the Temp folder path in
 * app-private storage. onCreateView either points the player at a copy an earlier page already
 * decrypted or starts LoadVideoTask, which decrypts off the main thread and hands the output path
 * to the player in onPostExecute. The shared map LockApplication.videoTempNames is read here and
 * filled by the task. Lifecycle hooks pause a playing video and, on destroy, release players and
 * cancel a running task.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.vaults.PhotoVault.VaultItem;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.utils.CryptoManager;
import com.priritix.applock.utils.FileUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

/**
 * One pager page. It shows the thumbnail as the player cover, then plays a decrypted copy from
 * Temp, decrypting first unless videoTempNames already holds the vault path.
 */
public class VideoVaultFragment extends Fragment {
    /**
     * Kept GONE, cover included, until a path is set, so until then only the spinner is on screen.
     */
    private JzvdStd videoPlayer;
    AVLoadingIndicatorView loadingIndicator;
    private ProgressDialog progressDialog;
    Activity activity;
    private LoadVideoTask loadTask;
    String tempDir;
    VaultItem vaultItem;
    String path;
    int position;
    private ContextWrapper contextWrapper;
    private String filePath;
    private String logTag = "VaultImageFragment";

    /**
     * The path goes in twice, as a string and inside the serialized item, and onCreate reads it
     * back into both filePath and path. Arguments survive fragment recreation, unlike constructor
     * fields.
     */
    public static VideoVaultFragment newInstance(VaultItem vaultItem, int position) {
        VideoVaultFragment fragment = new VideoVaultFragment();
        Bundle args = new Bundle();
        args.putString("path", vaultItem.getPath());
        args.putSerializable("vault_data", vaultItem);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadVideo(String filePath) {
        loadTask = new LoadVideoTask();
        loadTask.execute(filePath);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vaultItem = (VaultItem) getArguments().getSerializable("vault_data");
        filePath = getArguments().getString("path");
        path = getArguments().getString("path");
        position = getArguments().getInt("position");
        activity = getActivity();
        contextWrapper = new ContextWrapper(activity);
        // This is the same folder string that LoadVideoTask writes into. The trailing slash lets a
        // file name be appended directly.
        tempDir = contextWrapper.getFilesDir().getPath() + "/Temp/";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vault_video, container, false);

        videoPlayer = rootView.findViewById(R.id.imageView);
        videoPlayer.setVisibility(View.GONE);

        loadingIndicator = rootView.findViewById(R.id.avi);
        loadingIndicator.show();

        Bitmap bmp = BitmapFactory.decodeByteArray(vaultItem.getData(), 0, vaultItem.getData().length);
        videoPlayer.thumbImageView.setImageBitmap(bmp);
        // The map key is the vault path and the value is the restored file name inside Temp, so a
        // hit skips decryption entirely.
        if (LockApplication.videoTempNames.containsKey(filePath)) {
            videoPlayer.setVisibility(View.VISIBLE);
            loadingIndicator.hide();
            videoPlayer.setUp(tempDir + LockApplication.videoTempNames.get(filePath), "");
        } else
            loadVideo(filePath);


        return rootView;
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts the task, but doInBackground never checks isCancelled, so a
        // decrypt already under way may still write its file and map entry. onPostExecute is
        // skipped for a cancelled task, so the destroyed view is not touched.
        Jzvd.releaseAllVideos();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Clicking the start button toggles playback. The STATE_PLAYING check keeps the click from
        // starting a paused video.
        if (videoPlayer != null && videoPlayer.state == Jzvd.STATE_PLAYING) {
            videoPlayer.startButton.performClick();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check ignores isVisibleToUser, so any hint change from the pager, shown or hidden,
        // pauses a playing video.
        if (videoPlayer != null && videoPlayer.state == Jzvd.STATE_PLAYING) {
            videoPlayer.startButton.performClick();
        }
    }

    /**
     * params[0] is the vault file name relative to AppConstants.largeDataDir. The result is the
     * full decrypted path or the literal "error".
     */
    class LoadVideoTask extends AsyncTask<String, String, String> {
        int count = 0;

        @Override
        protected String doInBackground(String... params) {

            String file_extension = null;

            String destination;
            String name;
            String[] nameArray;
            try {
                destination = contextWrapper.getFilesDir().getPath() + "/Temp/";
                File outDirectory = new File(destination);
                if (!outDirectory.isDirectory()) {
                    if (!outDirectory.exists()) {
                        outDirectory.mkdirs();
                    }
                }

                name = params[0];
                // Splits on a literal dot; a name without a dot gives a one-element array, so the
                // whole name is compared. Each comparison lower-cases the part first, so
                // upper-case extensions map too.
                nameArray = name.split("\\.");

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
                return "error";
            }
            try {
                // "a.b.dse" plays from Temp/a.b.mp4; a name whose extension is not a vault one is
                // used as it is.
                String outName = FileUtils.restoredName(name, file_extension);
                // Both the encrypted file and its decrypted copy are held whole in memory. An
                // OutOfMemoryError on a large video is caught below and turns into "error".
                final byte[] encrypted = FileUtils.readBytes(AppConstants.largeDataDir + params[0]);

                // getActivity() is called on the background thread. If the fragment has been
                // detached it returns null, and the exception also ends in "error".
                final byte[] decrypted = CryptoManager.decrypt(CryptoManager.getInstance(getActivity().getApplicationContext()).getSecretKey(), encrypted);

                FileUtils.writeBytes(decrypted,
                        destination + outName);

                // Recorded only after the write, so a later page for the same path reuses the
                // finished file.
                LockApplication.videoTempNames.put(name, outName);

                return destination + outName;

            } catch (Exception | OutOfMemoryError e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("path_image", result);

            // The spinner hides on both outcomes. On "error" the player stays GONE, so the page is
            // left empty.
            loadingIndicator.hide();
            if (!result.equals("error")) {
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(result, "");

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

}
