/*
 * Plays one encrypted vault video inside a JzvdStd player. newInstance stores the vault file name,
 * the whole serialized VaultItem and the position as arguments. onCreateView shows the item's
 * stored bytes as the player's thumbnail while the player itself stays hidden. On a cache hit in
 * LockApplication.videoTempNames the player is shown and pointed at the temp file. Otherwise
 * DecryptVideoTask reads the file from AppConstants.largeDataDir, decrypts it in memory, writes it
 * to Temp, caches its name and hands the path to the player. The lifecycle methods pause a playing
 * video when the page stops or loses visibility, and release the players and cancel the task on
 * destroy.
 */
package com.priritix.applock.activities.vaultviewer;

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
 * A pager page that decrypts one vault video into the Temp folder and plays it. Results are cached
 * in LockApplication.videoTempNames, which is separate from the image cache, so the same vault name
 * can map to different files.
 */
public class VideoVaultFragment extends Fragment {
    String videoPath;
    String tempDir;
    private ContextWrapper contextWrapper;
    int position ;
    private DecryptVideoTask decryptTask;
    private ProgressDialog progressDialog;
    private String path;
    Activity activity;
    AVLoadingIndicatorView loadingView;
    VaultItem vaultItem;
    private JzvdStd videoPlayer;
    private String logTag = "VaultImageFragment";

    /**
     * Takes the vault file name and returns the full temp path of the decrypted video, or "error".
     */
    class DecryptVideoTask extends AsyncTask<String,String,String> {
        int taskCounter = 0;


        @Override
        protected String doInBackground(String... strings) {
            String extension = null;
            String tempDir;
            String[] nameParts;
            String dataDir;
            try {
                // This local tempDir hides the fragment field but is built from the same files
                // directory, so both hold the same path.
                tempDir = contextWrapper.getFilesDir().getPath()+"/Temp/";
                File file = new File(tempDir);
                if(!file.isDirectory() && ! file.exists()){
                    file.mkdirs();
                }

                // This splits on every dot; the last part picks the extension. A name with no dot
                // uses its single element as the suffix.
                nameParts = strings[0].split("\\.");
                // A name with no dot, such as "clip", gives nameParts = ["clip"], so "clip" is
                // used as the suffix and matches none of the cases.
                Log.e("fileextension", nameParts[nameParts.length-1]);
                String lastExtension = nameParts[nameParts.length-1].toLowerCase();
                // Vault files carry a disguised extension; map it back to the original video type
                if(lastExtension.equals("des")){
                    extension = ".mpeg";
                }else if(lastExtension.equals("dse")){
                    extension = ".mp4";
                }else if(lastExtension.equals("dis")){
                    extension = ".mov";
                }else if(lastExtension.equals("dsi")){
                    extension = ".3gp";
                }else if(lastExtension.equals("diw")){
                    extension = ".3gp2";
                }else if(lastExtension.equals("dij")){
                    extension = ".mkv";
                }else if(lastExtension.equals("dsj")) {
                    extension = ".webm";
                }

                // Videos are read from largeDataDir, whereas images come from smallDataDir.
                dataDir = AppConstants.largeDataDir;
                File vaultFile = new File(dataDir,strings[0]);
            } catch (Exception e) {
                Log.e("decryptionErrror",e.getMessage());
                return "error";
            }

            try {
                // "a.b.dse" gives the label "a.b.mp4"; a name whose extension is not a vault one
                // is the label as it is.
                String videoLabel = FileUtils.restoredName(strings[0], extension);
                byte[] encryptedData = FileUtils.readFileBytes(dataDir+strings[0]);
                // The whole video is read and decrypted in memory; catching OutOfMemoryError below
                // makes a file too large for the heap return "error" instead of crashing the app.
                byte[] decryptedData = CryptoManager.decrypt(CryptoManager.getInstance(getActivity().getApplicationContext()).getSecretKey(),encryptedData);

                FileUtils.writeFileBytes(decryptedData,tempDir+videoLabel);

                // As with images, the name is cached only after the decrypted file has been
                // written.
                LockApplication.videoTempNames.put(strings[0],videoLabel);

                return tempDir+videoLabel;
            } catch (Exception | OutOfMemoryError e) {
                return "error";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("path_image",result);
            // The loading indicator is hidden whether or not decryption succeeded.
            loadingView.hide();
            if(!result.equals("error")){
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                // The player is given the local file path and an empty title.
                videoPlayer.setUp(result,"");
            }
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

    public static VideoVaultFragment newInstance(VaultItem item, int position) {
        VideoVaultFragment fragment = new VideoVaultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", item.getPath());
        // The full VaultItem is stored as well, because onCreateView needs its byte data for the
        // thumbnail.
        bundle.putSerializable("vault_data", item);

        bundle.putInt("position",position);


        fragment.setArguments(bundle);
        return fragment;
    }

    private void startDecryption(String path) {
        decryptTask = new DecryptVideoTask();
        decryptTask.execute(path);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.vaultItem = (VaultItem) getArguments().getSerializable("vault_data");
        this.path = getArguments().getString("path");
        this.videoPath = getArguments().getString("path");
        position = getArguments().getInt("position");
        this.activity = getActivity();
        contextWrapper = new ContextWrapper(activity);

        // Same Temp path as in the task, kept in the field for the cache-hit branch of
        // onCreateView.
        tempDir = contextWrapper.getFilesDir().getPath()+"/Temp/";
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_vault_video, viewGroup, false);
        this.videoPlayer = view.findViewById(R.id.imageView);
        // The player stays hidden until a playable file path is known, either from the cache or
        // from the finished task.
        videoPlayer.setVisibility(View.GONE);
        loadingView = view.findViewById(R.id.avi);
        loadingView.show();

        // decodeByteArray returns null for bytes that are not a decodable image, which leaves the
        // thumbnail blank.
        Bitmap bitmap = BitmapFactory.decodeByteArray(this.vaultItem.getData(), 0, this.vaultItem.getData().length);
        videoPlayer.thumbImageView.setImageBitmap(bitmap);


        if (LockApplication.videoTempNames.containsKey(this.path)) {
            videoPlayer.setVisibility(View.VISIBLE);
            loadingView.hide();
            Log.e(logTag,"FROMTEMP");
            videoPlayer.setUp(this.tempDir+"" + LockApplication.videoTempNames.get(this.path),"");
        } else {
            Log.e(logTag,"Decrypting");
            startDecryption(this.path);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Jzvd.releaseAllVideos is static and releases every Jzvd player, not only this page's;
        // cancel(true) keeps onPostExecute from running on a destroyed view.
        Jzvd.releaseAllVideos();
        if (decryptTask != null) {
            decryptTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (videoPlayer != null && videoPlayer.state == Jzvd.STATE_PLAYING) {
            // The start button is clicked to toggle a playing video into pause rather than
            // stopping it outright.
            videoPlayer.startButton.performClick();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses a playing video when the pager changes this page's visibility; videoPlayer is
        // null before onCreateView runs.
        if (videoPlayer != null && videoPlayer.state == Jzvd.STATE_PLAYING) {
            videoPlayer.startButton.performClick();
        }
    }
}
