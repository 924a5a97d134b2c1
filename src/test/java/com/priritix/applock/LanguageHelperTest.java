package com.priritix.applock;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageHelperTest {

    @Test
    public void languageIndexSwitchesTheAppLocale() {
        Context context = RuntimeEnvironment.getApplication();
        LanguageHelper.setLanguageByIndex(context, 4);
        assertEquals("fr", context.getResources().getConfiguration().locale.getLanguage());
        LanguageHelper.setLanguageByIndex(context, 9);
        assertEquals("en", context.getResources().getConfiguration().locale.getLanguage());
    }
}
