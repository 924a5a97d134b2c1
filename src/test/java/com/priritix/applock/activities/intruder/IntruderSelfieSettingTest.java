/*
 * Robolectric tests drive the intruder-selfie settings screen. Switching it on asks for the camera
 * permission and then for the battery-optimisation exemption. Only when both succeed is
 * intruder_selfie_state stored true and the switch left checked. Each test answers the permission
 * request or the started activity by hand through the ShadowActivity, then idles before checking
 * the switch and the preference. The chance dialog writes chance_allowed to PreferenceStore, while
 * the switch state is read through PrefsManager, so each value is checked in its own store.
 */
package com.priritix.applock.activities.intruder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The intruder selfie switch with its permissions, and the number of chances. */
@RunWith(RobolectricTestRunner.class)
public class IntruderSelfieSettingTest {

    @Test
    public void switchOnAsksPermissionsAndChancesAreChosen() throws Exception {
        IntruderActivity gallery = AppHost.start(new Intent(AppHost.app(), IntruderActivity.class));
        gallery.findViewById(R.id.setting_btn).performClick();
        // The settings screen is reached the way a user gets there, through the gallery's settings
        // button, not by starting it directly.
        IntruderSelfieSettingActivity settings = AppHost.next(gallery);
        assertTrue(AppHost.texts(settings).contains("Take a selfie at the first wrong attempt"));

        AppHost.tap(settings.switchButton);
        ShadowActivity shadow = shadowOf(settings);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // on API 33+ only the camera can be granted
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The shadow application is granted the camera as well, so a later permission check agrees
        // with the PERMISSION_GRANTED result passed in on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The exemption screen is started for a result only after the camera grant, and its data
        // URI names this app's package.
        ShadowActivity.IntentForResult battery = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        assertEquals("package:" + AppHost.PACKAGE, battery.intent.getDataString());
        // The PowerManager shadow is switched to ignoring before receiveResult, so the exemption
        // already holds when the activity handles the result.
        shadowOf((PowerManager) settings.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(AppHost.PACKAGE, true);
        shadow.receiveResult(battery.intent, Activity.RESULT_OK, null);
        assertTrue(PrefsManager.getInstance().getBoolean("intruder_selfie_state"));
        assertTrue(settings.switchButton.isChecked());

        settings.findViewById(R.id.chance_btn).performClick();
        ListView chances = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list position maps straight to the count: item 2 stores chance_allowed 2 and the
        // summary then reads "Allow 2 wrong attempts".
        chances.performItemClick(chances.getAdapter().getView(2, null, chances), 2, 2);
        assertEquals(2, new PreferenceStore(settings).getInt("chance_allowed"));
        assertTrue(AppHost.texts(settings).contains("Allow 2 wrong attempts"));

        // Turning the switch off asks for nothing and clears the stored state at once.
        AppHost.tap(settings.switchButton);
        assertFalse(PrefsManager.getInstance().getBoolean("intruder_selfie_state"));
    }

    @Test
    public void declinedBatteryExemptionLeavesTheSwitchOffAndAsksNoMore() throws Exception {
        // This test starts the settings screen directly, without the gallery.
        IntruderSelfieSettingActivity settings = AppHost.start(new Intent(AppHost.app(), IntruderSelfieSettingActivity.class));
        // With the camera granted before the tap, the first activity started for a result is the
        // battery-exemption request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppHost.tap(settings.switchButton);
        ShadowActivity shadow = shadowOf(settings);
        ShadowActivity.IntentForResult battery = shadow.getNextStartedActivityForResult();
        // The result is cancelled and the PowerManager shadow keeps its default, so the exemption
        // is still missing when the result arrives.
        shadow.receiveResult(battery.intent, Activity.RESULT_CANCELED, null);
        AppHost.idle(500);
        // After the decline, no second exemption request is started during the 500 ms idle.
        assertNull(shadow.getNextStartedActivityForResult());
        assertFalse(settings.switchButton.isChecked());
        assertFalse(PrefsManager.getInstance().getBoolean("intruder_selfie_state"));
    }

    @Test
    public void deniedCameraLeavesTheSwitchOffAndOffersTheAppSettings() throws Exception {
        IntruderSelfieSettingActivity settings = AppHost.start(new Intent(AppHost.app(), IntruderSelfieSettingActivity.class));
        AppHost.tap(settings.switchButton);
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        // The denied array is sized to the request, whatever permissions this API level asks for.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AppHost.idle(500);
        assertFalse(PrefsManager.getInstance().getBoolean("intruder_selfie_state"));
        assertFalse(settings.switchButton.isChecked());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the dialog shown after the denial is clicked, and the idle lets
        // that click start the app-details screen.
        AppHost.idle(100);
        ShadowActivity.IntentForResult details = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        // The test pins request code 140 for the app-details screen started for a result.
        assertEquals(140, details.requestCode);
    }
}
