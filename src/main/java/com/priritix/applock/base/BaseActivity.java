/*
 * Base class for the app's activities, plus static helpers for theme images, date text, image
 * loading and file sharing. onCreate sets the status bar colour, builds a new PreferenceStore and
 * ContextWrapper, applies the saved language and inflates getLayoutResId. It then registers the
 * activity with LockApplication and runs the subclass hooks, and onDestroy unregisters it. Each
 * activity's onCreate overwrites the static fields prefs, contextWrapper and appContext, so the
 * static helpers that read them see the newest activity. A selected theme is a folder under
 * getFilesDir(); the theme helpers fall back to built-in drawables when its files are missing, and
 * two of them also reset the selection to Default.
 */
package com.priritix.applock.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritix.applock.LanguageHelper;
import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Replaced with the newest activity in each onCreate, so it refers to an activity rather than
     * the application context.
     */
    static Context appContext;
    private static ContextWrapper contextWrapper;
    /**
     * prefs and contextWrapper are also replaced in each onCreate. loadPatternImage reads them, so
     * at least one BaseActivity must have been created before it is called.
     */
    private static PreferenceStore prefs;
    static Resources resources;

    static PackageManager packageManager;
    private Toolbar toolbar;
    private TextView titleView;

    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Falls back to the drawable named suitName when the theme is Default, when
     * patternImageAvailableKey is false, or when the theme's PNG is missing. For a theme Blue and
     * suitName number_3, it first tries Blue/number_3.png in the files directory.
     */
    public static Bitmap loadPatternImage(final String suitName) {
        File imageFile = null;
        Bitmap imageBitmap = null;
        if (!prefs.getStringOrEmpty(AppConstants.themeSelectedKey)
                .equals(AppConstants.defaultTheme)) {
            if (prefs.getBoolean(AppConstants.patternImageAvailableKey)) {
                String path = contextWrapper.getFilesDir().getPath() + "/"
                        + prefs.getStringOrEmpty(AppConstants.themeSelectedKey)
                        + "/" + suitName + ".png";
                imageFile = new File(path);
                if (!imageFile.exists()) {

                    imageBitmap = BitmapFactory.decodeResource(appContext.getResources(), appContext.getResources().getIdentifier(suitName, "drawable", appContext.getPackageName()));
                } else {
                    imageBitmap = BitmapFactory.decodeFile(path);
                }
            } else {
                imageBitmap = BitmapFactory.decodeResource(appContext.getResources(), appContext.getResources().getIdentifier(suitName, "drawable", appContext.getPackageName()));
            }


        } else {

            imageBitmap = BitmapFactory.decodeResource(appContext.getResources(), appContext.getResources().getIdentifier(suitName, "drawable", appContext.getPackageName()));
        }
        return imageBitmap;
    }


    /**
     * Moves the date forward by monthShift months and then back one week. For the 20th of a month
     * with a shift of 1, the result is the 13th of the next month. Calendar clamps the month step,
     * so the 31st plus one month lands on the last day of a shorter month before the week is taken
     * off.
     */
    public static String formatShiftedDate(final long date, final int monthShift) {
        // A new formatter is made on each call, in the default locale and time zone.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.MONTH, monthShift);
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        return dateFormatter.format(calendar.getTime());
    }
    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDate(final long date, final String pattern) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return dateFormatter.format(calendar.getTime());
    }

    public static void loadImageInto(final Activity activity,
                                     final ImageView imageView, final String source,
                                     final int placeholderDrawableResId,
                                     final int errorDrawableResId) {

        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
        // instead. Glide refuses to start a load for a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
        // Caches both the fetched source and the cropped result on disk, and crops the image to
        // fill the view.
        Glide.with(activity).load(source)
                .placeholder(placeholderDrawableResId)
                .error(errorDrawableResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
    }

    /**
     * A non-default theme counts as complete only if number_0.png through number_9.png all exist.
     * At the first missing digit, the theme directory goes to FileUtils.deleteDirectory and the
     * selection reverts to Default. An IOException there is only printed, and the reset still
     * happens.
     */
    public static void resetThemeIfIncomplete(ContextWrapper contextWrapper, PreferenceStore prefs) {
        if (!prefs.getStringOrEmpty(AppConstants.themeSelectedKey).equals(AppConstants.defaultTheme)) {
            // Checks the digits in order. If number_4.png is the first one missing, digits 0 to 3
            // pass and the folder is removed at 4. break then stops the loop, so later digits are
            // not looked up under the Default name written just before.
            for (int i = 0; i < 10; ++i) {
                final File numberFile = new File(contextWrapper.getFilesDir().getPath() + "/"
                        + prefs.getStringOrEmpty(AppConstants.themeSelectedKey) + "/number_" + i + ".png");
                if (!numberFile.exists()) {
                    final File theme = new File(contextWrapper.getFilesDir().getPath() + "/"
                            + prefs.getStringOrEmpty(AppConstants.themeSelectedKey));
                    try {
                        FileUtils.deleteDirectory(theme);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    prefs.putString(AppConstants.themeSelectedKey, AppConstants.defaultTheme);
                    break;
                }
            }
        }
    }
    /**
     * Reverts to Default when the theme folder is missing or holds no lock background, and in that
     * case shows the built-in lock_background drawable.
     */
    public static void loadBackground(Context context, ContextWrapper contextWrapper, PreferenceStore prefs, ImageView imageView) {
        final File theme = new File(contextWrapper.getFilesDir().getPath() + "/"
                + prefs.getStringOrEmpty(AppConstants.themeSelectedKey));
        if (!theme.exists()) {
            prefs.putString(AppConstants.themeSelectedKey, AppConstants.defaultTheme);
        }

        if (!prefs.getStringOrEmpty(AppConstants.themeSelectedKey).equals(AppConstants.defaultTheme)) {
            final File[] files = new File(contextWrapper.getFilesDir().getPath() + "/"
                    + prefs.getStringOrEmpty(AppConstants.themeSelectedKey) + "/").listFiles();
            File backFile = null;
            // Keeps the last file whose name contains lock_background. listFiles gives no fixed
            // order, so when several files match, any of them may win.
            for (final File file : files) {
                if (file.getName().contains("lock_background")) {
                    backFile = file;
                }
            }
            if (backFile != null) {

                Picasso.get().load(backFile).into(imageView);
                // Returning here means the built-in drawable is set only on the fallback path.
                return;
            } else {
                prefs.putString(AppConstants.themeSelectedKey, AppConstants.defaultTheme);
            }
        }
        imageView.setImageDrawable(context.getDrawable(R.drawable.lock_background));
    }

    public static void shareFile(File file, Activity activity, int fileType) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        if (fileType == 0)
            intent.setType("video/mp4");
        else
            intent.setType("image/*");
        final Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        activity.startActivity(Intent.createChooser(intent, "Share Via!"));
    }

    /**
     * Same as formatShiftedDate, but without the one-week step back.
     */
    public static String formatDateAfterMonths(long date, int monthShift) {

        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.MONTH, monthShift);
        return dateFormatter.format(calendar.getTime());
    }

    /**
     * Subclass hooks. onCreate calls them after setContentView, in the order restoreState,
     * initData, initViews.
     */
    protected abstract void initViews();

    protected abstract void initData();

    public abstract int getLayoutResId();

    /**
     * Calls super.finish directly, so any finish override in a subclass is skipped.
     */
    public final void finishActivity() {
        super.finish();
    }

    /**
     * getSupportActionBar returns null when the window has no action bar, and this call then
     * throws NullPointerException.
     */
    public void configureActionBar() {
        getSupportActionBar().hide();
    }

    /**
     * Does nothing when the layout has no R.id.toolbar. Otherwise the toolbar becomes the action
     * bar with an empty title, and its navigation button finishes the activity.
     */
    protected void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setTitle("");
            this.toolbar.setNavigationOnClickListener(new FinishClickListener(this));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0f);
        }
    }

    /**
     * Reads the PrefsManager singleton, not the static prefs, and gives false when the flag was
     * never stored.
     */
    public boolean isFingerprintEnabled() {
        return PrefsManager.getInstance().getBoolean(AppConstants.fingerEnableKey, false);
    }

    public boolean isPinEnabled() {
        return PrefsManager.getInstance().getBoolean(AppConstants.pinEnableKey, false);
    }

    public boolean isRandomKeyboardEnabled() {
        return PrefsManager.getInstance().getBoolean(AppConstants.randomKeyboardKey, false);
    }

    protected abstract void restoreState(Bundle savedInstanceState);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Order matters. The layout is inflated before restoreState, initData and initViews so
        // that subclasses can look up views. prefs, contextWrapper and appContext are set before
        // those hooks run so the hooks can rely on them.
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 and only takes effect when the window draws the
        // system bar backgrounds, which is why the flag is added first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        prefs = new PreferenceStore(this);
        contextWrapper = new ContextWrapper(this);
        LanguageHelper.setLanguageByIndex(this, prefs.getInt(AppConstants.languageKey));
        // After the saved language, so that the layout's texts are inflated in it.
        setContentView(getLayoutResId());
        appContext = this;
        // Paired with removeActivity in onDestroy.
        LockApplication.getInstance().addActivity(this);
        restoreState(savedInstanceState);

        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
