/*
 * Each test brings AppActivity through Robolectric's full start and then steers Android's shadows
 * (telephony, Wi-Fi, connectivity, secure settings, package manager) to drive AppActivity's static
 * device helpers. The tests check that network availability follows the active network and that
 * getDeviceInfo's JSON falls back from the phone's device id to the MAC to ANDROID_ID. They also
 * check that it gives null without phone permission. The last two tests check whether
 * createShortcut sends the launcher's install broadcast, which depends on whether a fake launcher
 * favourites provider already lists "Flight".
 */
package com.velvovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velvovan.flight.AppActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device facts for the game and the home-screen shortcut. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private AppActivity activity;
    private ShadowTelephonyManager phone;

    @Before
    public void start() {
        // setup() creates, starts and resumes the activity, so its start-up code has run before
        // any test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // A known ANDROID_ID gives the last fallback step a value the assertions can match.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /**
     * Builds a WifiInfo with the given MAC and makes it the WifiManager's connection info. A null
     * address leaves no MAC to report.
     */
    private void mac(String address) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(address);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void networkAvailabilityFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network, so this holds before anything is
        // changed.
        assertTrue(AppActivity.isNetworkAvailable());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(AppActivity.isNetworkAvailable());
    }

    @Test
    public void deviceInfoFallsBackFromPhoneToMacToAndroidId() throws Exception {
        // Trace: with an IMSEI-style device id and a MAC both set, the JSON carries the MAC under
        // "mac" and the phone id under "device_id".
        phone.setDeviceId("867530900000001");
        mac("00:11:22:33:44:55");
        JSONObject info = new JSONObject(AppActivity.getDeviceInfo(activity));
        assertEquals("00:11:22:33:44:55", info.getString("mac"));
        assertEquals("867530900000001", info.getString("device_id"));

        // Without a phone id, device_id falls back to the MAC.
        phone.setDeviceId(null);
        assertEquals("00:11:22:33:44:55", new JSONObject(AppActivity.getDeviceInfo(activity)).getString("device_id"));

        // Without a MAC too, the "mac" key is left out entirely and device_id falls back to
        // ANDROID_ID, as does getDeviceId_2.
        mac(null);
        info = new JSONObject(AppActivity.getDeviceInfo(activity));
        assertFalse(info.has("mac"));
        assertEquals("a1b2c3d4", info.getString("device_id"));
        assertEquals("a1b2c3d4", AppActivity.getDeviceId_2());
    }

    @Test
    public void deviceInfoIsNullWithoutPhonePermission() {
        // Without the phone-state permission, getDeviceInfo gives null instead of partial data.
        phone.setReadPhoneStatePermission(false);
        assertNull(AppActivity.getDeviceInfo(activity));
    }

    @Test
    public void shortcutIsBroadcastWhenTheLauncherHasNone() {
        // No launcher provider is installed here, so nothing reports the shortcut as present and
        // the install broadcast is sent.
        activity.createShortcut();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because others may have been sent during start-up.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Flight", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is named by resource name in package:type/name form.
        assertEquals("com.dalviren.yhxzj.mi:drawable/icon", icon.resourceName);
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
    }

    /** A launcher's favourites, listing the app's shortcut. */
    public static class Favorites extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"title"});
            // Any other selection or argument gives an empty cursor, which would make
            // createShortcut broadcast after all.
            if ("title=?".equals(selection) && "Flight".equals(args[0]))
                cursor.addRow(new Object[] {"Flight"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void noShortcutIsBroadcastWhenTheLauncherListsIt() {
        ProviderInfo provider = new ProviderInfo();
        // The authority and read permission imitate the launcher2 settings provider that
        // createShortcut must reach to see the existing shortcut.
        provider.authority = "com.android.launcher2.settings";
        provider.readPermission = "com.android.launcher.permission.READ_SETTINGS";
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.android.launcher2";
        launcher.providers = new ProviderInfo[] {provider};
        // The package manager must list the launcher with its provider before the favourites can
        // be found.
        shadowOf(activity.getPackageManager()).installPackage(launcher);
        // Registers Favorites under that authority so resolver queries on it reach the query
        // method above.
        Robolectric.buildContentProvider(Favorites.class).create(provider.authority);

        activity.createShortcut();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }
}
