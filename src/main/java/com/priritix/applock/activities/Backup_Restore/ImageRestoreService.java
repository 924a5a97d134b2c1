package com.priritix.applock.activities.Backup_Restore;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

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

/**
 * The image twin of VideoRestoreService: each start request names one file of smallDataDir that
 * has no thumbnail row. The file is decrypted in memory and a 512x512 JPEG thumbnail row is stored
 * under its vault name, so the photo grid shows it again. The service stops itself once the
 * pending count returns to zero.
 */
public class ImageRestoreService extends Service {
    private static final String CHANNEL_ID = "com.priritix.applock.notification";
    private static final String errorTag = "DesError";
    /**
     * Static, like VideoRestoreService's: one more per start request, one less per finished task.
     */
    public static int fileCount = 0;
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder foregroundNotification;
    AppDatabaseHelper fileStore;
    private final int notificationId = 1128;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        fileStore = new AppDatabaseHelper(getApplicationContext());
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "NotificationService", NotificationManager.IMPORTANCE_NONE));
        }
        foregroundNotification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(getString(R.string.extracting_file_message))
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true);
        // Started with startForegroundService from API 26, so startForeground must follow at once.
        startForeground(notificationId, foregroundNotification.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fileCount++;
        notifyRemaining();
        if (intent != null) {
            new ImageRestoreTask().execute(intent.getStringExtra("path"));
        } else if (--fileCount == 0) {
            // A sticky restart with a null intent starts no task.
            stopSelf();
        }
        return START_STICKY;
    }

    private void notifyRemaining() {
        foregroundNotification.setContentText(fileCount + getString(R.string.file_remains));
        notificationManager.notify(notificationId, foregroundNotification.build());
    }

    /**
     * Returns the vault name on success, or "Error" when the file cannot be read, decrypted or
     * decoded; either way the file counts as done.
     */
    class ImageRestoreTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                byte[] image = CryptoManager.decrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(),
                        FileUtils.readBytes(AppConstants.smallDataDir + strings[0]));
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                ByteArrayOutputStream thumbnail = new ByteArrayOutputStream();
                Bitmap.createScaledBitmap(bitmap, 512, 512, false).compress(Bitmap.CompressFormat.JPEG, 100, thumbnail);
                fileStore.insertThumbnail(strings[0], "image", thumbnail.toByteArray());
                return strings[0];
            } catch (Exception e) {
                Log.e(errorTag, "restore failed: " + strings[0], e);
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            fileCount--;
            EventBus.getDefault().post(new FileAddedEvent("FileAdded"));
            notifyRemaining();
            if (fileCount == 0) {
                EventBus.getDefault().post(new TextHolder("FileAdded"));
                stopSelf();
            }
        }
    }
}
