/*
 * Holds the game activity and its GL view in static fields, and answers device questions through
 * that activity's system services and settings. initialized must run before any query, because
 * every helper dereferences the stored activity. The network check, the IMSI and ANDROID_ID are
 * read fresh on every call.
 */
package com.velvovan.flight;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Holds the game activity and its GL view for static helpers, and reads device facts through the
 * activity.
 */
public class DeviceWrapper {
    private static Activity mActivity = null;
    private static Cocos2dxGLSurfaceView mGLSurfaceView = null;

    /**
     * Must be called before networkAvailable, getImsiNumber or getUid, which all use mActivity
     * directly.
     */
    public static void initialized(Activity activity) {
        mActivity = activity;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static void setGLSurfaceView(Cocos2dxGLSurfaceView view) {
        mGLSurfaceView = view;
    }

    public static Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public static boolean networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the result is false, not an exception.
        return info != null && info.isConnected();
    }

    /**
     * The SIM's subscriber id (IMSI), or null where there is none.
     */
    public static String getImsiNumber() {
        TelephonyManager tm = (TelephonyManager) mActivity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Android guards this with the phone-state permission.
        return tm.getSubscriberId();
    }

    public static String getUid() {
        // DeviceTest seeds this setting with "a1b2c3d4" and expects it as the final device-id
        // fallback.
        return Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
