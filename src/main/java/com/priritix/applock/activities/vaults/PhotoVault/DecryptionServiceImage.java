/*
 * Restores vault images to readable files. Each start command names a stored vault file, and a
 * background task reads it, decrypts it with the CryptoManager key and writes it to dcimDir with
 * its image extension mapped back. On the main thread, the task's result callback then deletes the
 * vault file and its thumbnail row. The static pendingCount links the steps: onStartCommand raises
 * it, each finished task lowers it, and the service stops itself at zero. onCreate must run first
 * because it builds the database helper and the notification builder that every later step uses.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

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

/**
 * A started, unbound service that runs in the foreground while the tasks work, with one progress
 * notification.
 */
public class DecryptionServiceImage extends Service {

    private static final String errorTag = "DesError";
    Thread workerThread;
    AppDatabaseHelper fileStore;
    /**
     * Static, so it is shared by every instance and can be read from outside; it counts start
     * commands whose work has not finished yet.
     */
    public static int pendingCount;
    /**
     * Set in onCreate; it is static and can be null before that, which is why the count updates
     * check the builder for null first.
     */
    public static NotificationManager notificationManager ;
    public static NotificationCompat.Builder notificationBuilder;
    final String notificationTag;
    /**
     * The progress notification and the foreground notification use this one id, so each later
     * notify call replaces whatever was last shown under it.
     */
    private int notificationId;


    public DecryptionServiceImage() {
        notificationTag = "com.example.applock.Notification";
        notificationId = 1127;
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager){
        String channelId = "com.example.applock.notification";
        String channelName = "NotificationService";
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        // The importance and lock-screen settings are changed before the channel is registered
        // below, so the registered channel has them.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, so work arrives only through
        // onStartCommand.
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SERVICE","START");

        // Kept in a field because each task's result callback uses it to delete the thumbnail row
        // of the restored file.
        fileStore=new AppDatabaseHelper(getApplicationContext());

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Create a notification channel for Android Oreo and above
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? createNotificationChannel(notificationManager)
                : "";

        // Below O the channel id is empty. The builder is static so that every task updates this
        // same notification.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId );
        notificationBuilder.setContentTitle("File Removing")
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setDefaults(5)
                .setOngoing(true);
        // Shows an indeterminate bar, because the tasks report no progress for each file.
        notificationBuilder.setProgress(0,0,true);
        notificationManager.notify(notificationId, notificationBuilder.build());

        // Builds a second, minimum-priority notification in the service category, used only to
        // keep the service in the foreground; the channel is registered again with the same id.
        Notification notification = new NotificationCompat.Builder(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)) : "").setOngoing(true).setSmallIcon(R.drawable.ic_stat_onesignal_default).setPriority(NotificationCompat.PRIORITY_MIN).setCategory(NotificationCompat.CATEGORY_SERVICE).build();
        startForeground(notificationId, notification);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // There is one increment per start command; each task started below decrements the count
        // once in onPostExecute, and a null intent takes its increment back at once.
        pendingCount++;
        Log.e("file_count",String.valueOf(pendingCount));

        if (notificationBuilder!=null) {
            // For example, with 3 files pending the text is "3" followed by the file_remains
            // string; not ongoing, so the user can dismiss it.
            notificationBuilder.setContentText(pendingCount+getString(R.string.file_remains))
                    .setOngoing(false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        // With START_STICKY the system may restart the service with a null intent, and then no
        // task is started and the service stops once nothing is pending.
        if (intent != null) {
            String path = intent.getStringExtra("path");
            DecryptionTask task=new DecryptionTask();
            // AsyncTask.execute runs tasks one after another on a single background thread, so
            // files are restored in the order the commands arrive.
            task.execute(path);
        }else {
            Log.e(errorTag,"onStartCommand: nullll");
            if (--pendingCount == 0) {
                stopSelf();
            }
        }

        return START_STICKY;
    }

    /**
     * Its result is either the vault name and the full output path, or the single entry "Error".
     */
    class DecryptionTask extends AsyncTask<String,Integer,String[]> {

        int progress=0;

        /**
         * Asks the media scanner to index the restored file so that gallery apps can find it.
         */
        private void scanMediaFile(String filepath, Context context) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(filepath);
                Uri contentUri = Uri.fromFile(file);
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

                byte[] content;
                try {
                    String outPath = AppConstants.dcimDir;
                    File outDir=new File(outPath);
                    // The folder is created only when it does not exist; the result of mkdirs is
                    // not checked, so a failure shows up later as an exception on write.
                    if (!outDir.isDirectory() && !outDir.exists()){

                        outDir.mkdirs();

                    }
                    // strings[0] is a name relative to smallDataDir, such as "photo.des". The
                    // restored name keeps the text before the last dot, so "a.b.des" is restored
                    // as "a.b.jpg".
                    String[] nameParts= strings[0].split("\\.");
                    Log.e("fileextension",nameParts[nameParts.length-1]);
                    // Lowercasing lets "PHOTO.DES" match as well.
                    String extension=nameParts[nameParts.length-1].toLowerCase();
                    // Map the stored vault extension back to the original image extension
                    String restoredExtension=null;
                    if( extension.equals("des")){
                        restoredExtension=".jpg";
                    }else if(extension.equals("dse")){
                        restoredExtension=".png";
                    }else if(extension.equals("dis")){
                        restoredExtension=".gif";
                    }else if(extension.equals("dsi")){
                        restoredExtension=".bmp";
                    }else if(extension.equals("diw")){
                        restoredExtension=".webp";
                    }else if(extension.equals("dij")){
                        restoredExtension=".jpeg";
                    }

                    // A name without one of the extensions above is restored as it is; a file of
                    // that name already in the folder stays, and this one gets a number.
                    String restored = FileUtils.freeName(outPath, FileUtils.restoredName(strings[0], restoredExtension));
                    // Reads the whole vault file into memory before decrypting it.
                    content = FileUtils.readFileBytes(AppConstants.smallDataDir+ strings[0]);



                    // The same key that EncryptionServiceImage uses to encrypt is needed here; any
                    // other key makes decrypt fail or produce unusable bytes.
                    content= CryptoManager.decrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(),content);

                    FileUtils.writeFileBytes(content,outPath+restored );
                    // The vault name is passed on so the result callback can delete the vault file
                    // and the row stored under that name.
                    return new String[]{strings[0],outPath+restored};


                }catch (Exception e) {
                    return new String[]{"Error"};
                }


            }catch (Exception er) {
                return new String[]{"Error"};
            }


        }


        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(String... strings) {
            super.onPostExecute(strings);

            if (!strings[0].equals("Error")) {

                // The result of the delete is only logged; the restore counts as done either way.
                boolean deletedFile=new File(AppConstants.smallDataDir+strings[0]).delete();
                Log.e("file_deleted",String.valueOf(deletedFile));
                // deleteThumbnail returns a count, so a value above 0 means a row stored under
                // this vault name was removed.
                boolean deletedThumb=fileStore.deleteThumbnail(strings[0]) > 0;
                Log.e("delete_file",String.valueOf(deletedThumb));

                // Lowered before the notification update, so the text shows how many files are
                // still left.
                pendingCount--;
                // Sent for each file; the TextHolder event below is sent only once all pending
                // work is done.
                EventBus.getDefault().post(new FileAddedEvent("FileRemoved"));
                scanMediaFile(strings[1],getApplicationContext());
                if (notificationBuilder!=null) {
                    notificationBuilder.setContentText(pendingCount+getString(R.string.file_remains))
                            .setOngoing(false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }

                if (pendingCount==0){
                    EventBus.getDefault().post(new TextHolder("FileRemoved"));
                    stopSelf();

                }
            }
            else {

                // A failed file still lowers the count, so one error cannot keep the service
                // running.
                pendingCount--;
                EventBus.getDefault().post(new FileAddedEvent("FileRemoved"));
                // An error result carries no output path
                if (strings.length > 1) {
                    scanMediaFile(strings[1],getApplicationContext());
                }
                if (notificationBuilder!=null) {
                    notificationBuilder.setContentText(pendingCount+getString(R.string.file_remains))
                            .setOngoing(false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }

                if (pendingCount==0){
                    EventBus.getDefault().post(new TextHolder("FileRemoved"));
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
