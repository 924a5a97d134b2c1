/*
 * Switches the app's display language by building a Locale from a language code, making it the JVM
 * default and writing it into the context's Resources configuration. Codes are given directly,
 * picked by a switch over indices 0 to 5, or looked up by position in SUPPORTED_LANGUAGES, whose
 * order matches the switch.
 */
package com.priritix.applock;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class LanguageHelper {
    public static final String EN = "en";
    public static final String HI = "hi";
    public static final String GU = "gu";
    public static final String MR = "mr";
    public static final String FR = "fr";
    public static final String DE = "de";

    /**
     * SOURCE retention means the annotation is dropped at compile time, but the array constant
     * declared inside it stays usable at runtime as LanguageCode.SUPPORTED_LANGUAGES.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageCode {
        String[] SUPPORTED_LANGUAGES = {EN, HI, GU, MR, FR, DE};
    }


    public static void setEnglish(Context context) {
        setLanguage(context, "en");
    }

    /**
     *
     * @param context the context
     * @param language e.g. "de"
     * @return true if locale/language was loaded
     */
    public static boolean setLanguage(Context context, @LanguageCode String language) {
        return applyLocale(context, language);
    }

    public static boolean setLanguageByIndex(Context context, int index) {
        switch (index) {
            case 0:
                return setLanguage(context, EN);
            case 1:
                return setLanguage(context, HI);
            case 2:
                return setLanguage(context, GU);
            case 3:
                return setLanguage(context, MR);
            case 4:
                return setLanguage(context, FR);
            case 5:
                return setLanguage(context, DE);
            // Any other index, including negative ones, falls back to English; for example, index
            // 7 gives "en".
            default:
                return setLanguage(context, EN);
        }
    }

    /**
     *
     * @param context the context
     * @param index language index in LanguageCode.SUPPORTED_LANGUAGES
     * @return true if locale/language was loaded
     */
    public static boolean setLanguageAt(Context context, int index) {
        // Only the upper bound is checked: index 6 returns false, while a negative index reaches
        // the array access and throws ArrayIndexOutOfBoundsException.
        if (index >= LanguageCode.SUPPORTED_LANGUAGES.length) {
            return false;
        }
        String language = LanguageCode.SUPPORTED_LANGUAGES[index];
        return applyLocale(context, language);
    }

    private static boolean applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The result is true in every case, so among the public methods only setLanguageAt can
        // report false, and only for an index of 6 or more.
        return true;
    }
}
