/*
 * Checks that the privacy-policy screen loads the address kept in the "privacy_policy" preference
 * into its web view, and that its back button finishes the screen.
 */
package com.priritix.applock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy page of the remote config. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void showsTheConfiguredPageAndCloses() throws Exception {
        String address = AppHost.remoteConfig("privacy_policy");
        new PreferenceStore(AppHost.app()).putString("privacy_policy", address);
        PrivacyPolicy policy = AppHost.start(new Intent(AppHost.app(), PrivacyPolicy.class));
        // Robolectric's web view shadow records the last loaded address instead of fetching it, so
        // the check compares addresses.
        assertEquals(address, shadowOf(policy.policyWebView).getLastLoadedUrl());
        policy.findViewById(R.id.back_btn).performClick();
        assertTrue(policy.isFinishing());
    }
}
