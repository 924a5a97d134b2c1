/*
 * Holds the app's fixed strings: storage paths under the external storage directory, and the
 * literal keys and defaults that other classes pass to their preference stores. BaseActivity reads
 * themeSelectedKey, patternImageAvailableKey and languageKey through PreferenceStore, and
 * fingerEnableKey, pinEnableKey and randomKeyboardKey through PrefsManager. It also compares the
 * selected theme against defaultTheme.
 */
package com.priritix.applock.base;

import android.os.Environment;

public class AppConstants {
    /**
     * Every path is computed once, when the class is first loaded, from the external storage
     * directory at that moment. tempDir and temp2Dir are hidden subfolders of APPDATA_DIR.
     */
    public static final String tempDir = Environment
            .getExternalStorageDirectory() + "/.DataApp/.Temp";
    public static final String temp2Dir = Environment
            .getExternalStorageDirectory() + "/.DataApp/.Temp2";
    /**
     * smallDataDir and largeDataDir end with a slash, so callers append a file name directly.
     * tempDir, temp2Dir and APPDATA_DIR have no trailing slash, so callers must add one.
     */
    public static final String smallDataDir = Environment
            .getExternalStorageDirectory() + "/.DataApp/.SmallData/";
    public static final String largeDataDir = Environment
            .getExternalStorageDirectory() + "/.DataApp/.LargeData/";
    /**
     * The backup archive sits directly in the storage root, outside APPDATA_DIR, so removing
     * APPDATA_DIR leaves the archive in place.
     */
    public static final String BACKUP_ZIP_FILE = Environment
            .getExternalStorageDirectory() + "/applockbackup.zip";

    public static final String APPDATA_DIR = Environment
            .getExternalStorageDirectory() + "/.DataApp";
    /**
     * Concatenating with an empty string turns the File into its path text, which is the same
     * value the other paths start with.
     */
    public static final String ExternalStorageRoot = "" + Environment
            .getExternalStorageDirectory();
    /**
     * From here on, stores see the string literal, not the field name. Renaming a field is
     * harmless, but editing a literal makes the code look under a different key than the one
     * earlier saved values used.
     */
    public static final String autoRecordPicKey = "AutoRecordPic";
    public static final String lastLoadPackageNameKey = "last_load_package_name";
    public static final String lockApartTitleKey = "lock_apart_title";
    public static final String lockApartMillisecondsKey = "lock_apart_milliseconds";
    public static final String lockCurrMillisecondsKey = "lock_curr_milliseconds";
    public static final String purchaseTimeKey = "purchasetime";
    public static final String lockAutoScreenTimeKey = "lock_auto_screen_time";
    public static final String inAppSkuUnitKey = "inappskuunit";
    public static final String lockAutoScreenKey = "lock_auto_screen";
    public static final String browseUrlKey = "browse_url";
    public static final String isLockKey = "is_lock";
    public static final String launcherNumberKey = "launcher_number";
    public static final String lockIsHideLineKey = "lock_is_hide_line";
    public static final String ourAppKey = "ourapp";
    public static final String lockIsInitDbKey = "lock_is_init_db";
    public static final String appUrl = "appurl";
    /**
     * The literal's spelling differs from the field name here, as it does for lockFavoriteNumKey
     * and premiumStateKey, and the literal is the key.
     */
    public static final String lockIsInitFavoriteKey = "lock_is_init_faviter";
    public static final String yearKey = "yearkey";
    public static final String lockUserAppNumKey = "lock_user_app_num";
    public static final String sixMonthKey = "sixmonthkey";
    public static final String lockSystemAppNumKey = "lock_sys_app_num";
    public static final String threeMonthKey = "threemonthkey";
    public static final String lockFavoriteNumKey = "lock_faviter_num";
    public static final String monthKey = "monthkey";
    public static final String inAppKey = "inappkey";

    public static final String intruderSelfieStateKey = "intruder_selfie_state";
    public static final String hideAppStateKey = "hide_app_state";
    public static final String privacyPolicyKey = "privacy_policy";
    public static final String premiumStateKey = "primium_state";
    public static final String facebookRewardKey = "facebook_reward";
    public static final String appLockStateKey = "app_lock_state";
    public static final String facebookNativeKey = "facebook_native";
    public static final String lockFromMainActivityKey = "lock_from_lock_main_activity";
    public static final String facebookInterstitialKey = "facebook_interstitial";
    public static final String lockFromUnlockKey = "lock_from_unlock";
    public static final String facebookBannerKey = "facebook_banner";
    public static final String lockFromSettingKey = "lock_from_setting";
    public static final String facebookAdsKey = "facebook_ads";
    public static final String lockFromFinishKey = "lock_from_finish";
    public static final String googleAdsKey = "google_ads";
    public static final String lockFromKey = "lock_from";
    public static final String nativeAdvanceAdsKey = "native_advance_ads";
    public static final String lockPackageNameKey = "lock_package_name";
    public static final String interstitialFullScreenKey = "interstitial_full_screen";
    public static final String lockPasswordKey = "lock_pwd";
    public static final String rewardedAdIdKey = "rewarded_ad_id";
    public static final String packageName = "com.priritix.applock";
    public static final String bannerHomeFooterKey = "banner_home_footer";
    public static final String videoBackupDontAskKey = "videobackupdontask";
    public static final String imageBackupDontAskKey = "imagebackupdontask";
    public static final String vibrateOnKey = "vibrate_on";
    public static final String defaultPassword = "**1234##";
    /**
     * BaseActivity treats any themeSelectedKey value other than this one as a folder name under
     * the app's files directory.
     */
    public static final String defaultTheme = "Default";
    public static final String patternImageAvailableKey = "is_pattern_image_available";
    public static final String numberImageAvailableKey = "is_number_image_available";
    public static final String textColorKey = "text_color";
    /**
     * BaseActivity writes defaultTheme back to this key when the selected theme's folder, its lock
     * background or any of its number images is missing.
     */
    public static final String themeSelectedKey = "theme_selectd";
    public static final String fromForgetPasswordKey = "fromforgetpassword";
    /**
     * Stored as an int index and handed to LanguageHelper.setLanguageByIndex in
     * BaseActivity.onCreate.
     */
    public static final String languageKey = "language";
    public static final String chanceAllowedKey = "chance_allowed";
    public static final String emailAddressKey = "email_address";
    /**
     * These three flags are read through PrefsManager, with false as the default when unset.
     */
    public static final String randomKeyboardKey = "random_keyboard";
    public static final String pinEnableKey = "pin_enable";
    public static final String patternVibrationKey = "pattern_vibration";
    public static final String fingerEnableKey = "finger_enable";
    /**
     * Ends with a slash, like smallDataDir, so a file name can be appended directly.
     */
    public static String dcimDir = "" + Environment
            .getExternalStorageDirectory() + "/DCIM/";

}
