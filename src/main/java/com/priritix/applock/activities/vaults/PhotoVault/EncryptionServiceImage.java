/*
 * Moves images into the vault. Each start command carries a full file path, and a background task
 * reads the file, encrypts it with the CryptoManager key and writes it to smallDataDir under a
 * disguised extension. On the main thread, the task's result callback stores a 512 by 512 JPEG
 * thumbnail, deletes the original and broadcasts a media scan for its path. The static
 * pendingCount is raised for each start command and lowered once per finished task, and the
 * service stops itself when it reaches zero. The extension map is the reverse of
 * DecryptionServiceImage's, and the vault name is also the key of the thumbnail row.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * A started, unbound foreground service; onCreate sets up the database helper and notification
 * state that the tasks use.
 */
public class EncryptionServiceImage extends Service {

    private static final String errorTag = "AesError";
    Thread workerThread;
    AppDatabaseHelper fileStore;
    /**
     * Static and separate from the decryption service's count; it holds the start commands whose
     * task has not finished.
     */
    public static int pendingCount;
    public static NotificationManager notificationManager ;
    /**
     * Null until onCreate runs, hence the null checks before each update.
     */
    public static NotificationCompat.Builder notificationBuilder;
    final String notificationTag;
    /**
     * It has the same value as in DecryptionServiceImage, so while both services run, each one's
     * updates replace the other's notification.
     */
    private int notificationId;

    public EncryptionServiceImage() {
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
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // With no binder, clients can only start the service and pass a path in the intent.
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SERVICE","START");

        // Kept in a field because the result callback inserts the thumbnail row through it.
        fileStore=new AppDatabaseHelper(getApplicationContext());

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Create a notification channel for Android Oreo and above
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? createNotificationChannel(notificationManager)
                : "";

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId );
        notificationBuilder.setContentTitle("File Adding")
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setDefaults(5)
                .setOngoing(true);
        // The bar stays indeterminate because the tasks report no progress for each file.
        notificationBuilder.setProgress(0,0,true);
        notificationManager.notify(notificationId, notificationBuilder.build());

        // This minimum-priority notification uses the same id as the progress one, so later notify
        // calls change what the foreground service shows.
        Notification notification = new NotificationCompat.Builder(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)) : "").setOngoing(true).setSmallIcon(R.drawable.ic_stat_onesignal_default).setPriority(NotificationCompat.PRIORITY_MIN).setCategory(NotificationCompat.CATEGORY_SERVICE).build();
        startForeground(notificationId, notification);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // There is one increment per start command; a null intent starts no task, so its
        // increment is taken back in the else branch below.
        pendingCount++;
        Log.e("file_count",String.valueOf(pendingCount));

        if (notificationBuilder!=null) {
            // For example, after two commands the text reads "2" plus the file_remains string.
            notificationBuilder.setContentText(pendingCount+getString(R.string.file_remains))
                    .setOngoing(false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        if (intent != null) {
            String path = intent.getStringExtra("path");
            EncryptionTask task=new EncryptionTask();
            // Tasks started with execute run one at a time on AsyncTask's serial background
            // executor.
            task.execute(path);
        }else {
            Log.e(errorTag,"onStartCommand: nullll");
            if (--pendingCount == 0) {
                stopSelf();
            }
        }

        return START_STICKY;
    }

    class EncryptionTask extends AsyncTask<String,Integer,String[]> {

        int progress=0;


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String[] doInBackground(String... strings) {
            // A full path to the source image, which is also deleted later if everything succeeds.
            String filePath=strings[0];
            try {
                String outPath = AppConstants.smallDataDir;
                File outDir=new File(outPath);
                // Creates the vault folder only when it is missing; if mkdirs fails, the write
                // below throws and the task returns an error.
                if (!outDir.isDirectory() && !outDir.exists()){

                    outDir.mkdirs();

                }
                // Only the last path segment is split, so dots in directory names are ignored.
                // nameParts[0] is the file name up to its last dot and nameParts[1] its extension,
                // so "/x/photo.jpg" becomes "photo.des" and "/x/a.b.jpg" becomes "a.b.des".
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                int dot = name.lastIndexOf(".");
                String[] nameParts = {dot < 0 ? name : name.substring(0, dot), dot < 0 ? "" : name.substring(dot + 1)};
                Log.e("fileextension",nameParts[nameParts.length-1]);
                // Lowercasing lets "PHOTO.JPG" get ".des" as well.
                String extension=nameParts[nameParts.length-1].toLowerCase();
                // Disguise the image extension for the stored vault file
                String vaultExtension="";
                if( extension.equals("jpg")){
                    vaultExtension = ".des";
                }else if(extension.equals("png")){
                    vaultExtension = ".dse";
                }else if(extension.equals("gif")){
                    vaultExtension = ".dis";
                }else if(extension.equals("bmp")){
                    vaultExtension = ".dsi";
                }else if(extension.equals("webp")){
                    vaultExtension = ".diw";
                }else if(extension.equals("jpeg")){
                    vaultExtension = ".dij";
                }
                // An extension not listed above is kept as it is.
                if (vaultExtension.isEmpty() && dot >= 0) {
                    // substring keeps the dot, so "clip.tiff" is stored as "clip.tiff"; a name
                    // without a dot is stored with no extension at all.
                    vaultExtension = name.substring(dot);
                }
                // A vault file of that name is never overwritten: "photo(1).des", "photo(2).des", ...
                String vaultName=FileUtils.freeName(outPath, nameParts[0]+vaultExtension);
                try {

                    // The whole source file is loaded into memory before it is encrypted.
                    byte[] content = FileUtils.readFileBytes(filePath);

                    // The decryption service must use this same key to restore the file.
                    content= CryptoManager.encrypt(CryptoManager.getInstance(getApplicationContext()).getSecretKey(),content);

                    FileUtils.writeFileBytes(content,outPath+vaultName);
                    // The result holds the vault name, the type "image" that the callback checks,
                    // and the source path to delete.
                    return new String[]{vaultName,"image",filePath};


                }catch (Exception e) {
                   Log.e(errorTag,e.getMessage());

                    // The error result also has three entries, so the callback can read entries 1
                    // and 2; its empty type skips the thumbnail step.
                    return new String[]{"Error", "", ""};
                }


            }catch (Exception er) {
                Log.e(errorTag, er.getMessage());
                return new String[]{"Error", "", ""};
            }


        }


        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(String... strings) {
            super.onPostExecute(strings);
                String vaultName = strings[0];
                String type = strings[1];
                String filePath = strings[2];
                Log.e("encrypted_file", strings[0]);
                Log.e("encrypted_file", strings[1]);

                // Only successful results reach the thumbnail step; errors go straight to the
                // count update.
                if (type.equals("image")) {

                    try {
                        InputStream is = new FileInputStream(filePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        // Scales to exactly 512 by 512 regardless of aspect ratio, without
                        // filtering. A file that cannot be decoded throws here, and the empty
                        // catch then leaves the original in place.
                        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 keeps JPEG loss at its lowest for the stored thumbnail.
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] thumbnailBytes = baos.toByteArray();
                        if (thumbnailBytes != null) {

                            // The row is inserted before the original is deleted, so a failed
                            // insert throws into the catch and the source file is kept.
                            fileStore.insertThumbnail(vaultName,type,thumbnailBytes);

                            boolean deleted = new File(filePath).delete();
                            if (deleted) {
                                System.gc();

                                // Scanning the now-deleted path lets the media index drop its
                                // entry for the file.
                                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));


                            }

                        }

                    } catch (Exception e) {

                    }
                }


                // Reached on success, on error and after a caught exception, so each task lowers
                // the count exactly once.
                pendingCount--;
                EventBus.getDefault().post(new FileAddedEvent("FileAdded"));
                if (notificationBuilder!=null) {
                    notificationBuilder.setContentText(pendingCount+getString(R.string.file_remains))
                            .setOngoing(false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }

                // Only the last task to finish sends the TextHolder event and stops the service.
                if (pendingCount==0){

                    EventBus.getDefault().post(new TextHolder("FileAdded"));
                    stopSelf();
                }



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }
}
