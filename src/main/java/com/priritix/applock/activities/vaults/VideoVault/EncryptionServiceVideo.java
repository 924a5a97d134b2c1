/*
 * Runs as a started foreground service that moves videos into the vault: each start request
 * carries a video's full path in the "path" extra, and an EncryptionTask encrypts that file into
 * AppConstants.largeDataDir under a disguised extension. On success onPostExecute stores a JPEG
 * thumbnail of the original under the vault name, deletes the original and asks the media scanner
 * to rescan its path; if the thumbnail step throws, the vault copy is removed instead. The static
 * pendingCount is raised in onStartCommand and lowered after each task, success or not, with the
 * shared notification showing how many remain. At zero the service posts a TextHolder event and
 * stops itself.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.priritix.applock.R;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.CryptoManager;
import com.priritix.applock.utils.FileAddedEvent;
import com.priritix.applock.utils.FileUtils;
import com.priritix.applock.utils.TextHolder;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Objects;

public class EncryptionServiceVideo extends Service {


    /**
     * Log tag for exceptions caught in doInBackground.
     */
    private static final String ERROR_TAG = "AesError";
    final String notificationTag = "com.priritix.applock.Notification";

    /**
     * Uses the same channel ID as DecryptionServiceVideo, so both services post to one channel;
     * onCreate calls this twice and both calls return that ID.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createChannel(NotificationManager notificationManager){
        String channelID = "com.priritix.applock.notification";
        String channelName = "NotificationService";
        NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelID;
    }


    /**
     * Same value as in DecryptionServiceVideo, so while both services run they post into the same
     * notification slot of the app.
     */
    private int notificationId = 1127;
    /**
     * A counter separate from DecryptionServiceVideo's, static so it survives across tasks; it is
     * changed only on the main thread, in onStartCommand and onPostExecute.
     */
    public static int pendingCount;
    Thread workerThread;
    AppDatabaseHelper vaultDatabase;
    /**
     * Set in onCreate; the task code checks notificationBuilder for null before using either
     * field.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notificationBuilder ;
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SERVICE","START");
        // Receives the thumbnail row for each video that is encrypted.
        vaultDatabase=new AppDatabaseHelper(getApplicationContext());
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Below Android O there are no channels, so an empty channel ID is passed and
        // NotificationCompat ignores it.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createChannel(notificationManager) : ""));
        notificationBuilder
                .setContentTitle("File Adding")
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setDefaults(5)
                .setOngoing(true);
        // Indeterminate bar, since the task never reports a percentage.
        notificationBuilder.setProgress(0, 0, true);

        notificationManager.notify( notificationId, notificationBuilder.build());
        // Runs the service in the foreground with a second, minimal notification at minimum
        // priority, so the system is less likely to kill it during long encryptions.
        startForeground(notificationId,
                new NotificationCompat.Builder(this,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createChannel((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)) : "")
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .build());


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Counted here and uncounted when the task finishes, or at once for a null intent; two
        // starts give 2, and the second finished task brings it to 0 and stops the service.
        pendingCount++;
        if (notificationBuilder != null) {
            notificationBuilder
                    .setContentText(pendingCount + getString(R.string.file_remains))
                    .setOngoing(false);

            notificationManager.notify( notificationId, notificationBuilder.build());
        }

        // A service restarted under START_STICKY may get a null intent. No task is started for it,
        // so its count is taken back at once.
        if (intent != null) {
            // Unlike the decryption service, the extra here is the full path of the source video.
            String path = intent.getStringExtra("path");

            EncryptionTask encryptionTask = new EncryptionTask();
            // Tasks run one after another on AsyncTask's default single background thread, so
            // videos are encrypted one at a time.
            encryptionTask.execute(path);
        } else if (--pendingCount == 0) {
            stopSelf();
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    /**
     * Encrypts one video per execution; doInBackground returns the vault name, the type tag and
     * the source path, or just "Error", and onPostExecute on the main thread stores the thumbnail
     * and does the counting.
     */
    class EncryptionTask extends AsyncTask<String, Integer, String[]> {
        int progress = 0;


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String[] doInBackground(String... strings) {

            String path = strings[0];
            String largeDir = AppConstants.largeDataDir;
            String temp2Dir = AppConstants.temp2Dir;

            try {
                File largeDirFile = new File(largeDir);
                File temp2File = new File(temp2Dir);

                // Creates the vault folder only when it is missing.
                if (largeDirFile.isDirectory() || largeDirFile.exists()) {

                } else {
                    largeDirFile.mkdirs();
                }

                // Type tag stored with the thumbnail row; onPostExecute makes a thumbnail only
                // when it equals "video".
                String resultType = "video";

                File file = new File(path);
                String filenameArray[] = null;
                String extension = null;
                String mainFileExtension = "";

                File keyfile = null;
                File ivfile = null;
                // Example: ".../Movies/my.clip.mp4" gives the base name "my.clip" (the whole name up
                // to its last dot) and the extension "mp4", so vaultName is "my.clip.dse" and the
                // ciphertext goes to largeDir + "my.clip.dse".
                String name = path.substring(path.lastIndexOf("/")+1);
                filenameArray = name.split("\\.");
                // Lowercased so "Clip.MP4" matches "mp4" and becomes "Clip.dse"; the base name
                // keeps its case.
                extension = filenameArray[filenameArray.length-1].toLowerCase();
                String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;

                keyfile = new File(temp2Dir, filenameArray[0] + ".enc");
                ivfile = new File(temp2Dir, filenameArray[0] + "iv.enc");

                // Encrypted files get a disguised extension per video type
                if(extension.equals("mpeg")){
                    mainFileExtension = ".des";
                } else if(extension.equals("mp4")){
                    mainFileExtension = ".dse";
                }else if(extension.equals("mov")){
                    mainFileExtension = ".dis";
                }else if(extension.equals("3gp")){
                    mainFileExtension = ".dsi";
                }else if(extension.equals("3gp2")){
                    mainFileExtension = ".diw";
                }else if(extension.equals("mkv")){
                    mainFileExtension = ".dij";
                }else if(extension.equals("webm")){
                    mainFileExtension = ".dsj";
                }

                // A type the table does not list keeps its own extension: "clip.avi" stays
                // "clip.avi", and a name without a dot gets none.
                if (mainFileExtension.isEmpty()) {
                    // baseName runs up to the last dot, so cutting at its length gives ".avi" with
                    // the dot, or "" when the name has no dot.
                    mainFileExtension = name.substring(baseName.length());
                }

                // vaultName is the name stored in the thumbnail table. DecryptionServiceVideo maps
                // its extension back, so both extension tables must stay in step, or restored
                // files get the wrong type. A name already in the vault gets a number before the
                // vault extension, "my.clip(1).dse", so no vault file is overwritten.
                String vaultName = FileUtils.freeName(largeDir, baseName + mainFileExtension);

                    try{
                       // The whole video is read into one byte array; an OutOfMemoryError on a
                       // large file is caught and the task reports "Error", leaving the original
                       // untouched.
                       byte[] content = FileUtils.readBytes(path);
                        FileUtils.writeBytes(CryptoManager.encrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(), content), largeDir+vaultName);
                        // Element 0 is the vault name and thumbnail key, 1 the type tag, 2 the
                        // source path that the thumbnail is taken from and that is then deleted.
                        return new String[]{vaultName, resultType, path};
                    }catch(Exception | OutOfMemoryError e){
                    return new String[]{"Error"};
                }

            } catch (Exception e) {
                Log.e(ERROR_TAG, Objects.requireNonNull(e.getMessage()));
                e.printStackTrace();
                return new String[]{"Error"};
            }
        }

        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(String... strings) {
            super.onPostExecute(strings);
            // A first element of "Error" marks a failed task; both branches lower the count the
            // same way, so a failure cannot keep the service running.
            if (!strings[0].equals("Error")) {
                String fileName = strings[0];
                String resultType = strings[1];
                String videoPath = strings[2];
                if (resultType.equals("video")) {

                    try {

                        // The thumbnail comes from the still present original, since the vault
                        // copy is ciphertext; createVideoThumbnail returns null for a file it
                        // cannot decode, and compress then throws into the catch below.
                        Bitmap video_thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // JPEG at quality 100 from the full-screen kind of thumbnail.
                        video_thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] imageInByte = stream.toByteArray();
                        if (imageInByte != null) {

                            // The row is inserted before the original is deleted, so a video only
                            // leaves its folder once the vault has an entry for it.
                            vaultDatabase.insertThumbnail(fileName, resultType, imageInByte);

                            File file = new File(videoPath);
                            // If the delete fails, the original stays and the vault holds a copy
                            // as well; after a delete, the rescan lets the media scanner update
                            // its entry for the removed path.
                            if(file.delete())
                            {
                                System.gc();
                                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                            }

                        }


                    } catch (Exception e) {
                        // Thumbnail failures leave the original file in place, and its vault copy,
                        // which has no row to show it, is removed.
                        if (new File(videoPath).exists()) {
                            new File(AppConstants.largeDataDir + fileName).delete();
                        }
                    }
                }
                // Every result lowers the count; three queued videos post FileAddedEvent three
                // times and TextHolder once, when the third finishes.
                pendingCount--;
                EventBus.getDefault().post(new FileAddedEvent("FileAdded"));

                if (notificationBuilder != null) {
                    notificationBuilder
                            .setContentText(pendingCount + getString(R.string.file_remains))
                            .setOngoing(false);

                    notificationManager.notify( notificationId, notificationBuilder.build());
                }

                if (pendingCount == 0) {
                    EventBus.getDefault().post(new TextHolder("FileAdded"));
                    stopSelf();
                }
            } else {

                // A failed video is left where it was, yet still counts as done and listeners are
                // still told to refresh.
                pendingCount--;
                EventBus.getDefault().post(new FileAddedEvent("FileAdded"));

                if (notificationBuilder != null) {
                    notificationBuilder
                            .setContentText(pendingCount + getString(R.string.file_remains))
                            .setOngoing(false);

                    notificationManager.notify( notificationId, notificationBuilder.build());
                }


                if (pendingCount == 0) {
                    EventBus.getDefault().post(new TextHolder("FileAdded"));
                    stopSelf();
                }

            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }


}
