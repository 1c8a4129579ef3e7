/*
 * Cocos2d-x base activity that AppActivity extends. onCreateView supplies the GL surface and hands
 * it to DeviceWrapper, while onCreate hands over the activity, keeps the screen on and creates two
 * message handlers. openaipai loads a native library on a worker thread and then signals
 * aipaiHandler, so it must be called after onCreate. createShortcut relies on hasShortcut, which
 * finds the launcher's settings provider through getAuthorityFromPermission and looks for an entry
 * titled with the app name.
 */
package com.velvovan.flight;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.WindowManager;

import com.dalviren.yhxzj.mi.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FlightWrapperActivity extends Cocos2dxActivity {
    private static String LOG_TAG = "android FlightWrapperActivity";

    private int isOpenAipai = 0;
    private Handler aipaiHandler;
    /**
     * Static so that getHandler can hand it out; each onCreate replaces it with a new handler
     * bound to the creating thread's looper.
     */
    private static Handler interactiveHandler;

    private static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        DeviceWrapper.setGLSurfaceView(glSurfaceView);
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogD("FlightWrapperActivity onCreate begin");
        super.onCreate(savedInstanceState);
        DeviceWrapper.initialized(this);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initAipaiHandler();
        initHandler();
    }

    public void startVersionTask() {
        LogD("startVersionTask");
        // The runnable executes on the UI thread, so setName renames that thread rather than a new
        // one.
        DeviceWrapper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Thread.currentThread().setName("FlightWrapperActivity thread");
                LogD("endVersionTask begin");
                LogD("endVersionTask end");
            }
        });
    }

    @Override
    protected void onPause() {
        LogD("onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogD("onResume");
        super.onResume();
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
        super.onDestroy();
    }


    public void onQueryExitGame() {
    }

    public void openaipai(int is_open) {
        this.isOpenAipai = is_open;
        Log.d("isOpenAipai---------------------->", isOpenAipai + "");
        // Only the value 1 triggers loading; any other value just records the flag.
        if (isOpenAipai == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The native library is loaded off the UI thread, and the message is sent only
                    // after loading returns, so the handler sees the library ready.
                    System.loadLibrary("shareplus");
                    Message msg = new Message();
                    msg.what = 0;
                    aipaiHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    public void createShortcut() {
        // Checked first so that an existing launcher entry with the same title is not added again.
        if (!hasShortcut()) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式的名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcut.putExtra("duplicate", false); // 不允许重复创建
            // 快捷方式的图标
            Parcelable icon = Intent.ShortcutIconResource.fromContext(this,R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            // The launch intent targets AppActivity as a main launcher entry, so tapping the
            // shortcut opens the game the same way the home screen icon does.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(this, AppActivity.class);
            // 快捷方式的动作
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);
        }
    }

    protected boolean hasShortcut() {
        boolean result = false;
        // The authority belongs to whichever installed provider is protected by the launcher's
        // READ_SETTINGS permission, so the URI points at that provider's favorites table.
        Uri CONTENT_URI = Uri.parse("content://" + getAuthorityFromPermission("com.android.launcher.permission.READ_SETTINGS") + "/favorites?notify=true");
        LogD(CONTENT_URI.toString());
        // Matches rows whose title equals the trimmed app name; any matching row counts as an
        // existing shortcut.
        Cursor c = getContentResolver().query(CONTENT_URI, null, "title=?", new String[]{getString(R.string.app_name).trim()}, null);
        if (c != null && c.moveToFirst()) {
            result = true;
            LogD("hasShortcut");
        }
        // The cursor is closed whether or not a row was found.
        if (c != null)
            c.close();
        return result;
    }

    protected String getAuthorityFromPermission(String permission) {
        if (permission == null)
            return null;
        // Scans every installed package's providers and returns the authority of the first one
        // whose read or write permission equals the argument, checking read before write. Returns
        // null when nothing matches.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packs != null) {
            for (PackageInfo pack : packs) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission))
                            return provider.authority;
                        if (permission.equals(provider.writePermission))
                            return provider.authority;
                    }
                }
            }
        }
        return null;
    }

    private void initAipaiHandler() {
        // Created in onCreate on the UI thread, so this handler runs the messages sent from
        // openaipai's worker thread on the UI thread.
        aipaiHandler = new Handler() {
            public void handleMessage(Message message) {
                Bundle b = new Bundle();
            }
        };
    }

    private void initHandler() {
        interactiveHandler = new Handler() {
            public void handleMessage(Message message) {
                int what = message.what;
            }
        };
    }


    /**
     * Returns null until initHandler has run.
     */
    public static Handler getHandler() {
        return interactiveHandler;
    }
}
