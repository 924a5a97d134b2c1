/*
 * Runs as a started foreground service that takes vault videos back out: each start request
 * carries a vault file name in the "path" extra, and a DecryptionTask decrypts that file from
 * AppConstants.largeDataDir into AppConstants.dcimDir under its original video extension. The
 * static pendingCount counts requests not yet finished; onStartCommand raises it and each task's
 * onPostExecute lowers it, and both refresh the shared notification text. A successful task
 * deletes the vault file and its thumbnail row, posts a FileAddedEvent and has the media scanner
 * index the restored file. When the count reaches zero the service posts a TextHolder event and
 * stops itself.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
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

import java.io.File;

public class DecryptionServiceVideo extends Service {

    /**
     * Log tag used when onStartCommand receives a null intent.
     */
    private static final String ERROR_TAG = "DesError";
    final String notificationTag = "com.priritix.applock.Notification";

    /**
     * Builds the channel on Android O and above and returns its fixed ID; onCreate calls it once
     * for each of its two builders, and both calls give the same ID, so both notifications share
     * one channel. Private lockscreen visibility hides the notification's content on a secure lock
     * screen.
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

    private int notificationId = 1127;
    /**
     * Static, so one count is shared by every task of this class and outlives a single service
     * object; it is changed only on the main thread, in onStartCommand and in onPostExecute.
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

    /**
     * Returns null because the service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SERVICE","START");
        // Holds the thumbnail rows that onPostExecute deletes for restored videos.
        vaultDatabase=new AppDatabaseHelper(getApplicationContext());
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Below Android O there are no channels, so an empty channel ID is passed and
        // NotificationCompat ignores it.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createChannel(notificationManager) : ""));
        notificationBuilder
                .setContentTitle("File Removing")
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setDefaults(5)
                .setOngoing(true);
        // Zero max and progress with indeterminate set shows a moving bar rather than a
        // percentage, since the task reports no progress.
        notificationBuilder.setProgress(0, 0, true);

        notificationManager.notify( notificationId, notificationBuilder.build());
        // Runs the service in the foreground with a second, minimal notification at minimum
        // priority, so the system is less likely to kill it while large files are decrypted.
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

        // Each request is counted here and uncounted when its task finishes, or just below for a
        // null intent; three starts give 3, and the third finished task brings it to 0 and stops
        // the service.
        pendingCount++;
        if (notificationBuilder != null) {
            notificationBuilder
                    .setContentText(pendingCount + getString(R.string.file_remains))
                         .setOngoing(false);

            notificationManager.notify( notificationId, notificationBuilder.build());
        }
        // Under START_STICKY a restarted service may receive a null intent. No task is started for
        // it, so its count is taken back at once.
        if (intent!=null){
            // The extra holds a vault file name relative to AppConstants.largeDataDir, not a full
            // path, since doInBackground prefixes that folder.
            String path= intent.getStringExtra("path");
            DecryptionTask decryptionTask=new DecryptionTask();
            // AsyncTask.execute runs tasks one after another on a single background thread by
            // default, so videos are decrypted one at a time.
            decryptionTask.execute(path);
        }
        else {
            Log.e(ERROR_TAG, "onStartCommand: nullll");
            if (--pendingCount == 0) stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    /**
     * Decrypts one vault file per execution; doInBackground returns either the vault name with the
     * restored path, or just "Error", and onPostExecute on the main thread does the cleanup and
     * counting.
     */
    class DecryptionTask extends AsyncTask<String, Integer, String[]> {
        int progress = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Asks the media scanner to index the restored file so gallery apps can list it.
         */
        private void broadcastMediaScan(String filePath,Context context){

            Intent mediaScanIntent= new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(filePath));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String[] doInBackground(String... strings) {

            try {
                // folderDir holds the vault ciphertext; dcimDir receives the restored videos.
                String folderDir = AppConstants.largeDataDir;
                String dcimDir = AppConstants.dcimDir;
                File file = new File(dcimDir);

                // Creates the output folder only when it is missing.
                if (file.isDirectory() || file.exists()) {
                } else {
                    file.mkdirs();
                }

                // Example: "clip.dse" splits to ["clip", "dse"]. The last part picks the extension,
                // which replaces it in the output name, giving dcimDir + "clip.mp4"; "a.b.dse"
                // yields "a.b.mp4".
                String[] parts = strings[0].split("\\.");
                Log.e("fileextension", parts[parts.length-1]);
                // Stays null when none of the branches below matches, and is passed on like that
                // to FileUtils.restoredName.
                String mainFileExtension = null;

                // Lowercased so "CLIP.DSE" matches like "clip.dse"; these seven pairs are the
                // reverse of the table in EncryptionServiceVideo.
                String extension = parts[parts.length-1].toLowerCase();

                // Map the disguised vault extension back to the original video extension
                if (extension.equals("des")) { mainFileExtension = ".mpeg"; }
                else if (extension.equals("dse")) { mainFileExtension = ".mp4"; }
                else if (extension.equals("dis")) { mainFileExtension = ".mov"; }
                else if (extension.equals("dsi")) { mainFileExtension = ".3gp"; }
                else if (extension.equals("diw")) { mainFileExtension = ".3gp2"; }
                else if (extension.equals("dij")) { mainFileExtension = ".mkv"; }
                else if (extension.equals("dsj")) {mainFileExtension = ".webm"; }

                // A name whose extension is not a vault one ("clip.avi", or "clip" with none) is
                // restored as it is; a file of that name already in the folder stays, and this
                // one gets a number.
                String restored = FileUtils.freeName(dcimDir, FileUtils.restoredName(strings[0], mainFileExtension));


                // Full path of the ciphertext, e.g. largeDataDir + "clip.dse".
                String pathLargeData = folderDir + strings[0];

                try {
                    // The whole video is read into one byte array; an OutOfMemoryError on a large
                    // file is caught below and reported as "Error", and the vault file stays in
                    // place.
                    byte[] encryptedinfo = FileUtils.readBytes(pathLargeData);
                    FileUtils.writeBytes(CryptoManager.decrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(), encryptedinfo), dcimDir+restored);


                    // Element 0 is the vault name, used by onPostExecute to delete the ciphertext
                    // and the thumbnail row; element 1 is the restored file's full path for the
                    // media scan.
                    return new String[]{strings[0], dcimDir + restored};
                } catch (Exception | OutOfMemoryError e) {
                    return new String[]{"Error"};

                }
            } catch (Exception e) {
                Log.e("decryptionErrror", e.getMessage());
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
                File file = new File(AppConstants.largeDataDir+strings[0]);
                // The vault file is removed only here, after the plaintext was written, so a
                // failed decryption never loses the stored copy.
                boolean isDeleted = file.delete();
                Log.e("file_deleted",String.valueOf(isDeleted));
                // Removes the thumbnail row kept under the vault name, so the video no longer
                // lists in the vault.
                boolean deletedThumb= vaultDatabase.deleteThumbnail(strings[0]) > 0;
                Log.e("delete_file",String.valueOf(deletedThumb));

                pendingCount--;
                // FileAddedEvent goes out for every finished file, TextHolder only when the last
                // pending one is done.
                EventBus.getDefault().post(new FileAddedEvent("FileRemoved"));

                broadcastMediaScan(strings[1],getApplicationContext());

                if (notificationBuilder != null) {
                    notificationBuilder
                            .setContentText(pendingCount + getString(R.string.file_remains))
                            .setOngoing(false);

                    notificationManager.notify( notificationId, notificationBuilder.build());
                }


                // With two requests the count goes 2, then 1 after the first result, so the
                // service keeps running, then 0 after the second, so it stops.
                if (pendingCount == 0) {

                    EventBus.getDefault().post(new TextHolder("FileRemoved"));
                    stopSelf();
                }
            } else {
                // A failed file still counts as done; its vault file and row are kept, and
                // listeners are still told to refresh.
                pendingCount--;
                EventBus.getDefault().post(new FileAddedEvent("FileRemoved"));

                if (notificationBuilder != null) {
                    notificationBuilder
                            .setContentText(pendingCount + getString(R.string.file_remains))
                            .setOngoing(false);

                    notificationManager.notify( notificationId, notificationBuilder.build());
                }

                if (pendingCount == 0) {
                    EventBus.getDefault().post(new TextHolder("FileRemoved"));
                    stopSelf();
                }

            }

        }
    }


}
