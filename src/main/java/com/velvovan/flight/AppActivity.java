/*
 * Main game activity that adds platform services on top of the Cocos2d-x base: onCreate starts the
 * in-app purchase adapter and the UMGameAgent analytics, and onPause and onResume are forwarded to
 * the analytics agent. It also offers static entry points for login, exit, level tracking and
 * device queries. Those static methods reach the running activity through
 * DeviceWrapper.getActivity, so they only work once an AppActivity is the current activity. A
 * shared static AlertDialog, built in onCreate and driven through mHandler, acts as a quit prompt
 * whose confirm button kills the process.
 */
package com.velvovan.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.velvovan.IAP.MIIAPAdapter;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class AppActivity extends FlightWrapperActivity implements OnLoginProcessListener {
    private static String LOG_TAG = "FlightActivity";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Static so that showDialog can reach it without an instance; it stays null until onCreate
     * builds it, so showDialog must not be called before then.
     */
    private static AlertDialog mDialog = null;
    private static Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // msg.obj is the two-element array built by showDialog: index 0 is the title and index
            // 1 is the message.
            String title_content[] = (String[]) msg.obj;
            mDialog.setTitle(title_content[0]);
            mDialog.setMessage(title_content[1]);
            mDialog.show();
            return true;
        }
    });

    /**
     * Shows the quit dialog with the given title and message.
     */
    public static void showDialog(String title, String message) {
        // Passes the pair to mHandler instead of touching the dialog directly, so the dialog is
        // updated and shown on the handler's looper thread rather than on the caller's thread.
        mHandler.obtainMessage(0, new String[]{title, message}).sendToTarget();
    }

    private static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogD("onCreate begin");
        super.onCreate(savedInstanceState);
        initIAPSDK();
        mDialog = new AlertDialog.Builder(this).create();

        // Kept for the confirm listener below, which runs later and needs a Context for the
        // analytics kill report.
        mContext = this;

        mDialog.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports the kill to the analytics agent first, because killProcess ends the
                // process at once and nothing after it runs.
                UMGameAgent.onKillProcess(mContext);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // Cancel has no action of its own; the dialog's default button handling dismisses it.
        mDialog.setButton2("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
		
        //友盟统计 
        UMGameAgent.setDebugMode(true); //设置输出运行时日志
        UMGameAgent.init(this);

    }

    @Override
    protected void onPause() {
        LogD("onPause");
        super.onPause();
        // This call and UMGameAgent.onResume below bracket each foreground period for the
        // analytics agent.
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        LogD("onResume");
        super.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    public void onStart() {
        LogD("onStart");
        super.onStart();

    }

    @Override
    public void onStop() {
        LogD("onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogD("onDestroy");
        super.onDestroy();

    }

    private void initIAPSDK() {
        LogD("init iap sdk");
        MIIAPAdapter.initialized();
        LogD("init iap finish");
    }

    public void exitGame() {
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static boolean isNetworkAvailable() {
        return DeviceWrapper.networkAvailable();
    }

    public void showProgressDialog() {

    }

    public void dismissProgressDialog() {

    }


    /**
     * Starts the platform login. The cast means the current activity must be an AppActivity,
     * otherwise a ClassCastException is thrown. The result arrives later through
     * finishLoginProcess.
     */
    public static void miLogin() {
        Activity activity = DeviceWrapper.getActivity();
        LogD("milogin before");
        MiCommplatform.getInstance().miLogin(activity, (AppActivity) activity);
    }


    /**
     * MiCommplantForm登陆验证回掉函数
     */
    @Override
    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        LogD("milogin finish");
        // Each branch only logs; nothing is stored or passed back to the game.
        switch (code) {
            case 0: // 登陆成功
                LogD("milogin success");
                accountInfo.getUid();
                accountInfo.getSessionId();
                break;
            case -12: // 取消登录
                LogD("milogin cancel");
                break;
            case -102:// 登录失败
                LogD("milogin fail");
                break;
            default:
                break;
        }
    }

    public static void exitGame(boolean game) {
        Activity activity = DeviceWrapper.getActivity();

        // The SDK decides whether to exit and reports back through onExit; the activity is
        // captured so that the callback can finish it.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

            @Override
            public void onExit(int code) {
                Log.e("errorCode===", code + "");
                // 10001: the user confirmed the exit
                if (code == 10001) {
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * Maps the IMSI prefix to an adapter index: for example, an IMSI starting with 46001 yields 1
     * and one starting with 46003 yields 2. A null IMSI or any unmatched prefix leaves the default
     * of -999.
     */
    public static int getSMSAdapter() {
        int adapter = -999;

        String imsi = DeviceWrapper.getImsiNumber();

        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")
                    || imsi.startsWith("46007")) {
                adapter = 0;
            } else if (imsi.startsWith("46001")) {
                adapter = 1;
            } else if (imsi.startsWith("46003")) {
                adapter = 2;
            }
        }
        Log.d(LOG_TAG, "sms adapter " + " " + Integer.toString(adapter));
        return adapter;
    }

    public static void viewMoreGame() {
        getSMSAdapter();
    }

    public static void pauseGame() {
    }

    public static String getDeviceId_2() {
        return DeviceWrapper.getUid();
    }

    public static String getDeviceModel() {
        return Build.DEVICE;
    }

    public static void umStartLevel(String levelName) {
        UMGameAgent.startLevel(levelName);
    }

    public static void umFailLevel(String levelName) {
        UMGameAgent.failLevel(levelName);
    }

    public static void umFinishLevel(String levelName) {
        UMGameAgent.finishLevel(levelName);
    }

    /**
     * Builds a JSON string with the keys mac and device_id. For device_id it takes the first
     * non-empty value among the telephony id, the Wi-Fi MAC and ANDROID_ID, in that order. Any
     * exception, such as a missing permission or a null system service, makes it return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            // Example: an empty telephony id with a MAC present stores the MAC under both keys.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
