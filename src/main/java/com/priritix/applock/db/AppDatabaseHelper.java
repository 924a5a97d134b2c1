/*
 * Keeps app-lock data in a local SQLite database with three tables. One lists apps with their lock
 * and system flags. One maps locked packages to a lock type string. One holds vault thumbnails as
 * blobs, keyed by file name and type. Each method opens the database through getWritableDatabase
 * and runs a single query, insert, update or delete. Schema changes drop and recreate every table,
 * so stored rows are lost whenever the version number rises.
 */
package com.priritix.applock.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.priritix.applock.activities.vaults.PhotoVault.VaultItem;
import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    private static final String COLUMN_APP_NAME = "app_name";
    private static final String COLUMN_FILE_NAME = "file_name";
    private static final String COLUMN_FILE_TYPE = "file_type";
    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_LOCK_STATUS = "lock_status";
    private static final String COLUMN_LOCK_TYPE = "lock_type";
    private static final String COLUMN_PACKAGE_NAME = "package_name";
    private static final String COLUMN_SYSTEM_APP = "system_app";
    private static final String COLUMN_THUMBNAIL_IMAGE = "thumbnail_image";
    /**
     * Column order here fixes the cursor indices used below: package_name is 1, app_name 2,
     * lock_status 3 and system_app 4. The boolean columns hold 1 or 0.
     */
    private static final String CREATE_APP_LOCK_TABLE = "create table app_lock_table(ID INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,app_name TEXT,lock_status boolean,system_app boolean);";
    /**
     * Cursor indices are package_name 1 and lock_type 2; saveLockType keeps one row per package by
     * checking for the package before inserting.
     */
    private static final String CREATE_LOCKED_APP_TABLE = "create table Locked_app_table(ID INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,lock_type TEXT);";
    /**
     * Cursor indices are file_name 1, file_type 2 and thumbnail_image 3; the queries below filter
     * file_type by the literal values 'image' and 'video'.
     */
    private static final String CREATE_THUMBNAIL_TABLE = "create table thumnail_table(ID INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT,file_type TEXT,thumbnail_image BLOB);";
    private static final String APP_LOCK_TABLE = "app_lock_table";
    private static final String DATABASE_NAME = "App_data.DB";
    /**
     * Raising this value makes the helper call onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String LOCKED_APP_TABLE = "Locked_app_table";
    private static final String THUMBNAIL_TABLE = "thumnail_table";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file is first created; no foreign keys link the tables, so
        // creation order does not matter.
        database.execSQL(CREATE_LOCKED_APP_TABLE);
        database.execSQL(CREATE_THUMBNAIL_TABLE);
        database.execSQL(CREATE_APP_LOCK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops every table instead of migrating, whatever oldVersion and newVersion are, then
        // rebuilds the empty schema.
        database.execSQL("DROP TABLE IF EXISTS Locked_app_table");
        database.execSQL("DROP TABLE IF EXISTS thumnail_table");
        database.execSQL("DROP TABLE IF EXISTS app_lock_table");
        onCreate(database);
    }

    /**
     * Builds one VaultItem per image row from the file name in column 1 and the blob in column 3,
     * with the flag set to false; returns an empty list when no rows match.
     */
    public ArrayList<VaultItem> getImageItems() {
        ArrayList<VaultItem> items = new ArrayList<>();
        Cursor cursor = getWritableDatabase().rawQuery("select * from thumnail_table WHERE file_type = 'image'", null);
        while (cursor.moveToNext()) {
            items.add(new VaultItem(cursor.getString(1), cursor.getBlob(3), false));
        }
        cursor.close();
        return items;
    }

    /**
     * Same as the image query but for rows whose file_type is 'video'.
     */
    public ArrayList<VaultItem> getVideoItems() {
        ArrayList<VaultItem> items = new ArrayList<>();
        Cursor cursor = getWritableDatabase().rawQuery("select * from thumnail_table WHERE file_type = 'video'", null);
        while (cursor.moveToNext()) {
            items.add(new VaultItem(cursor.getString(1), cursor.getBlob(3), false));
        }
        cursor.close();
        return items;
    }

    /**
     * Counts rows by running the full select and reading the cursor's row count.
     */
    public int getImageCount() {
        return getWritableDatabase().rawQuery("select * from thumnail_table WHERE file_type = 'image'", null).getCount();
    }

    public int getVideoCount() {
        return getWritableDatabase().rawQuery("select * from thumnail_table WHERE file_type = 'video'", null).getCount();
    }

    /**
     * Binds the values to positional placeholders, so file names containing quotes need no
     * escaping. The connection is closed after the insert, and a later getWritableDatabase call
     * reopens it. Failures, including a null argument rejected by a bind call, are only logged.
     */
    public void insertThumbnail(String fileName, String fileType, byte[] thumbnail) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            SQLiteStatement statement = database.compileStatement("INSERT INTO thumnail_table (file_name,file_type,thumbnail_image) VALUES(?,?,?)");
            statement.clearBindings();
            statement.bindString(1, fileName);
            statement.bindString(2, fileType);
            statement.bindBlob(3, thumbnail);
            statement.executeInsert();
            database.close();
        } catch (Exception exception) {
            Log.e("insertDataexcepton", exception.getMessage());
        }
    }

    /**
     * True when at least one thumbnail row has exactly this file name.
     */
    public boolean hasThumbnail(String fileName) {
        Cursor cursor = getWritableDatabase().rawQuery("select * from thumnail_table WHERE file_name = ?", new String[]{String.valueOf(fileName)});
        return cursor.getCount() != 0;
    }

    /**
     * Returns the number of rows removed, which is 0 when none match; every row sharing the file
     * name is deleted.
     */
    public int deleteThumbnail(String fileName) {
        return getWritableDatabase().delete(THUMBNAIL_TABLE, "file_name = ?", new String[]{fileName});
    }

    /**
     * Matches rows whose lock_status holds 1, as written by updateLockStatus and saveAppLockInfos.
     */
    public int getLockedCount() {
        return  getWritableDatabase().rawQuery("select * from app_lock_table WHERE lock_status = '1'", null).getCount();
    }

    public int getUnlockedCount() {
        return  getWritableDatabase().rawQuery("select * from app_lock_table WHERE lock_status = '0'", null).getCount();
    }

    /**
     * Sets lock_status on every row with this package name; a package that is not in the table
     * gets no new row.
     */
    public void updateLockStatus(String packageName, boolean status) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_LOCK_STATUS, Boolean.valueOf(status));
        database.update(APP_LOCK_TABLE, contentValues, "package_name=?", new String[]{String.valueOf(packageName)});
    }

    /**
     * Inserts one row per entry without looking for existing rows, so saving the same package
     * twice stores two rows. The logged value is the new row id, or -1 on failure.
     */
    public void saveAppLockInfos(List<CommLockInfo> list) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        for (CommLockInfo info : list) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_PACKAGE_NAME, info.getPackageName());
        contentValues.put(COLUMN_APP_NAME, info.getAppName());
        contentValues.put(COLUMN_LOCK_STATUS, Boolean.valueOf(info.isLocked()));
        contentValues.put(COLUMN_SYSTEM_APP, Boolean.valueOf(info.isSysApp()));
        Log.e("datainsert", String.valueOf(writableDatabase.insert(APP_LOCK_TABLE, null, contentValues)));
        }
    }

    /**
     * Rebuilds each CommLockInfo from the package name, the app name and the lock flag read as an
     * int. When the package is no longer installed, ApplicationInfo stays null and the row is
     * still returned.
     */
    public List<CommLockInfo> loadAppLockInfos(Context context) {
        ArrayList lockInfos = new ArrayList();
        Cursor cursor = getWritableDatabase().rawQuery("select * from app_lock_table", null);
        while (cursor.moveToNext()) {
        ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(cursor.getString(1), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            lockInfos.add(new CommLockInfo(cursor.getString(1), cursor.getString(2), cursor.getInt(3), applicationInfo));
        }
        cursor.close();
        return lockInfos;
    }

    /**
     * Removes this package's lock-type rows and returns how many were deleted.
     */
    public int deleteLockedApp(String packageName) {
        return getWritableDatabase().delete("Locked_app_table", "package_name = ?", new String[]{packageName});
    }

    /**
     * A null where clause deletes every row and returns the count removed.
     */
    public int clearLockedApps() {
        return getWritableDatabase().delete(LOCKED_APP_TABLE, null, null);
    }

    /**
     * Inserts a row when the package is absent, otherwise overwrites its lock_type. Example:
     * saving "pin" and then another type for the same package leaves one row holding the second
     * type.
     */
    public boolean saveLockType(String packageName, String type) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        if (!hasLockedPackage(packageName)) {
            contentValues.put(COLUMN_PACKAGE_NAME, packageName);
            contentValues.put(COLUMN_LOCK_TYPE, type);
            return writableDatabase.insert(LOCKED_APP_TABLE, null, contentValues) != -1;
        }
        contentValues.put(COLUMN_LOCK_TYPE, type);
        return writableDatabase.update(LOCKED_APP_TABLE, contentValues, "package_name=?", new String[]{String.valueOf(packageName)}) != -1;
    }

    /**
     * Scans every row and compares package names in Java, returning true on any match.
     */
    public boolean hasLockedPackage(String packageName) {
        Cursor cursor = getWritableDatabase().rawQuery("select * from Locked_app_table", null);
        boolean hasPackage = false;
        while (cursor.moveToNext()) {
            if (cursor.getString(1).equals(packageName)) {
                hasPackage = true;
            }
        }
        return hasPackage;
    }

    /**
     * Reads lock_type from the first row for this package and returns true only when it equals
     * "pin"; the package must already have a row in this table.
     */
    public boolean isPinLock(String packageName) {
        Cursor cursor = getWritableDatabase().query("Locked_app_table", new String[]{COLUMN_LOCK_TYPE}, "package_name=?", new String[]{packageName}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor.getString(0).equals("pin");
    }

    /**
     * Package-private access to every locked-app row; the caller owns the returned cursor and
     * closes it.
     */
    Cursor getLockedAppCursor() {
        return getWritableDatabase().rawQuery("select * from Locked_app_table", null);
    }
}
