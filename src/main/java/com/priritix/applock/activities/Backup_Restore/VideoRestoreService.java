/*
 * Decrypts vault videos one request at a time and records a thumbnail for each. onStartCommand
 * counts every request in the static fileCount and hands its "path" extra to a VideoRestoreTask.
 * The task decrypts the file on a worker thread into a temporary copy with its video extension.
 * onPostExecute, back on the main thread, turns that copy into a JPEG thumbnail stored in the
 * database under the encrypted name, deletes the copy, posts EventBus events and refreshes the
 * notification. onCreate must first set up the database helper and the static notification fields,
 * and the service stops itself once fileCount reaches zero.
 */
package com.priritix.applock.activities.Backup_Restore;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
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
import com.priritix.applock.utils.FileAddedEvent;
import com.priritix.applock.utils.CryptoManager;
import com.priritix.applock.utils.FileUtils;
import com.priritix.applock.utils.TextHolder;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class VideoRestoreService extends Service {

    /**
     * Creates or updates the channel and returns its id for the Builder constructors below. The
     * channel is built with high importance and lowered to none before it is registered, so the
     * registered channel has importance none.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel("com.priritix.applock.notification", "NotificationService",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return "com.priritix.applock.notification";
    }

    /**
     * Wraps this service; doInBackground uses it to reach the app's private files directory that
     * holds the TempImage folder.
     */
    private ContextWrapper cw;
    AppDatabaseHelper fileStore;
    /**
     * Static, so the pending-file count is shared by every start request. It goes up once per
     * onStartCommand and down once per finished task, or at once for a request without an intent.
     */
    public static int fileCount = 0;
    private static final String errorTag = "DesError";
    /**
     * Both are static and assigned in onCreate. onStartCommand and the task's callbacks reuse them
     * to update the same notification id.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder foregroundNotification;
    final String notificationChannelId = "com.priritix.applock.Notification";
    Thread thread;
    /**
     * The progress notification and the startForeground notification share this id, so each later
     * notify replaces the content shown for the running service.
     */
    private int notificationId = 1129;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets the notification Builder
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {

        super.onCreate();
        cw = new ContextWrapper(this);
        fileStore = new AppDatabaseHelper(getApplicationContext());
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        foregroundNotification = new NotificationCompat.Builder(getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel(notificationManager) : "");
        foregroundNotification.setContentTitle(getString(R.string.extracting_file_message))
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setDefaults(5)
                .setOngoing(true);

        foregroundNotification.setProgress(0, 0, true);

        notificationManager.notify(notificationId, foregroundNotification.build());

        Notification notification = new NotificationCompat.Builder(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)) : "")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();

        // After startForegroundService, API 26 and up require startForeground within a few seconds
        // or the app is stopped. Calling it in onCreate places it before the first onStartCommand.
        startForeground(notificationId, notification);

    }

    /**
     * Runs on the main thread, as does onPostExecute, so fileCount changes only there and the two
     * never race. Three queued requests show counts 1, 2 and 3 in the notification text.
     */
    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // Counted before the task starts. Each request is matched by one decrement in
        // onPostExecute, whether the task succeeds or fails, or below when no task starts.
        fileCount++;
        Log.e("file_count", String.valueOf(fileCount));

        if (foregroundNotification != null) {
            foregroundNotification.setContentText(fileCount + getString(R.string.file_remains)).setOngoing(false);
            notificationManager.notify(notificationId, foregroundNotification.build());
        }

        // START_STICKY below lets the system restart the service after it is killed and call this
        // with a null intent, which carries no file name to restore.
        if (intent != null) {
            // AsyncTask.execute runs tasks one after another on a serial executor, so files are
            // decrypted in arrival order, one at a time.
            new VideoRestoreTask().execute(intent.getStringExtra("path"));
        } else {
            Log.e(errorTag, "onStartCommand: nullll");
            if (--fileCount == 0) stopSelf();
        }
        return START_STICKY;
    }

    /////////////
    //  Async classDecrypt
    ////////////
    class VideoRestoreTask extends AsyncTask<String, Integer, String[]> {
        int progress = 0;

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (foregroundNotification != null) {
                foregroundNotification.setProgress(100, values[0], false).setOngoing(false);
                notificationManager.notify(notificationId, foregroundNotification.build());
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        protected String[] doInBackground(String... strings) {
            try {

                // Decrypted copies go to TempImage under the private files directory, which is
                // created on first use. Each copy lives only until onPostExecute deletes it.
                String tempPath = cw.getFilesDir().getPath() + "/TempImage/";
                File tempDirectory = new File(tempPath);
                if (!tempDirectory.isDirectory() && !tempDirectory.exists()) {
                    tempDirectory.mkdirs();

                }
                // The argument is a bare file name inside the large-data directory. For example,
                // "clip.dse" maps to ".mp4" and is written as TempImage/clip.mp4. The output name
                // keeps the whole name up to its last dot; a name whose extension is not a vault
                // one ("clip.avi", or "clip" with none) is kept as it is.
                String path = strings[0];
                // The dot is escaped because split takes a regular expression. The last element is
                // the extension, or the whole name when there is no dot.
                String[] nameParts = path.split("\\.");
                Log.e("fileextension", nameParts[nameParts.length - 1]);
                String file_extension = null;
                // Maps the encrypted file's extension code back to the original video extension
                String code = nameParts[nameParts.length - 1].toLowerCase();
                if (code.equals("des")) {
                    file_extension = ".mpeg";
                } else if (code.equals("dse")) {
                    file_extension = ".mp4";
                } else if (code.equals("dis")) {
                    file_extension = ".mov";
                } else if (code.equals("dsi")) {
                    file_extension = ".3gp";
                } else if (code.equals("diw")) {
                    file_extension = ".3gp2";
                } else if (code.equals("dij")) {
                    file_extension = ".mkv";
                } else if (code.equals("dsj")) {
                    file_extension = ".webm";
                }

                String videoOutPath = null;
                try {
                    // The whole file is read and decrypted in memory. Any read, decrypt or write
                    // failure, running out of memory on a large video included, returns the error
                    // triple, so the count is still decremented.
                    byte[] encContent = FileUtils.readBytes(AppConstants.largeDataDir + strings[0]);
                    byte[] decryptedContent = CryptoManager.decrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(), encContent);
                    videoOutPath = tempPath + FileUtils.restoredName(path, file_extension);
                    FileUtils.writeBytes(decryptedContent, videoOutPath);
                } catch (Exception | OutOfMemoryError e) {
                    return new String[]{"Error", "", ""};
                }
                // Success result: the encrypted name, the type tag "video" that onPostExecute
                // checks, and the temp copy's path. Failures instead return "Error" first with two
                // empty strings.
                return new String[]{path, "video", videoOutPath};

            } catch (Exception e) {
                // Catches failures outside the inner try, such as building the temp path, and
                // returns the same error triple so that onPostExecute still decrements the count.
                Log.e("decryptionErrror", e.getMessage());
                return new String[]{"Error", "", ""};
            }

        }

        @Override
        @SuppressLint("WrongThread")
        protected void onPostExecute(String... result) {
            super.onPostExecute(result);
            if (!result[0].equals("Error")) {
                String path = result[0];
                String file_type = result[1];
                String out = result[2];
                Log.e("encrypted_file", result[0]);
                Log.e("encrypted_file", result[1]);
                if (file_type.equals("video")) {
                    try {
                        // createVideoThumbnail returns null when no frame can be read. compress
                        // then throws, and the catch below deletes the temp copy, so no thumbnail
                        // row is written and the file is not marked restored.
                        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(out, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] thumbnail = bos.toByteArray();
                        if (thumbnail != null) {
                            // The row is keyed by the encrypted file name, the same name
                            // RestoreConfirmListener checks with hasThumbnail to skip files
                            // already restored.
                            fileStore.insertThumbnail(path, file_type, thumbnail);
                            File fout = new File(out);
                            // The decrypted copy is removed once its thumbnail is stored. The gc
                            // request and the media-scan broadcast for its path follow only when
                            // the delete succeeds.
                            boolean deleted = fout.delete();
                            if (deleted) {
                                System.gc();
                                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(out))));

                            }

                        }

                    } catch (Exception e) {
                        // No thumbnail: the decrypted temp copy is removed all the same.
                        new File(out).delete();
                    }
                }

                fileCount--;

                // A FileAddedEvent is posted after every finished file; the TextHolder event is
                // posted only when the count reaches zero.
                EventBus.getDefault().post(new FileAddedEvent("FileAdded"));

                if (foregroundNotification != null) {
                    foregroundNotification.setContentText(fileCount + getString(R.string.file_remains)).setOngoing(false);
                    notificationManager.notify(notificationId, foregroundNotification.build());
                }
                // Example: with three requests queued, the third completion brings the count to
                // zero, posts TextHolder and stops the service. A request that arrives earlier
                // raises the count first, so the service stays up.
                if (fileCount == 0) {
                    EventBus.getDefault().post(new TextHolder("FileAdded"));
                    VideoRestoreService.this.stopSelf();
                }
            } else {
                fileCount--;
                EventBus.getDefault().post(new FileAddedEvent("FileAdded"));
                if (foregroundNotification != null) {
                    foregroundNotification.setContentText(fileCount + getString(R.string.file_remains)).setOngoing(false);
                    notificationManager.notify(notificationId, foregroundNotification.build());
                }

                if (fileCount == 0) {
                    EventBus.getDefault().post(new TextHolder("FileAdded"));
                    VideoRestoreService.this.stopSelf();
                }

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
