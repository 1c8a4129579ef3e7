/*
 * Checks the calls the game's native side makes on AppActivity's statics: analytics level events,
 * the quit dialog, and work that must run on the calling UI thread. Each test starts a full
 * activity first. Log output is counted through Seen, and dialogs are found through Robolectric's
 * shadows after idling the main looper.
 */
package com.velvovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.velvovan.Controller.ChinaMobileIAPSwitch;
import com.velvovan.flight.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** What the game asks of the activity: level analytics, the quit dialog, work on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void levelsReachTheAnalyticsSdk() throws Exception {
        // The SDK warns of a level that ends without having started.
        AppActivity.umStartLevel("1");
        AppActivity.umFinishLevel("1");
        AppActivity.umFailLevel("2");
        AppActivity.umFinishLevel("3");
        // Trace: level 1 starts and finishes cleanly. Failing 2 and finishing 3 had no start, so
        // the SDK warns twice.
        assertEquals(2, Seen.logged("MobclickAgent", "finishLevel(or failLevel) called before startLevel"));
    }

    @Test
    public void quitDialogOkEndsTheProcessAndCancelDoesNot() {
        AppActivity.showDialog("退出", "确定退出游戏吗？");
        // Idling the looper runs whatever showDialog posted, so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled after each click so the button's handler has run before the process
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void versionTaskRunsOnTheUiThread() {
        activity.startVersionTask();
        // The task renames the thread it runs on. Seeing that name on the test's own thread shows
        // it ran synchronously on this UI thread.
        assertEquals("FlightWrapperActivity thread", Thread.currentThread().getName());
    }

    @Test
    public void unknownChinaMobileTypeRetriesWithTheConstructedOne() {
        // Trace: constructed with 1, given 7. Type 7 is not known, so initCMSDK calls itself again
        // with 1, giving [7, 1].
        assertEquals(Arrays.asList(7, 1), chinaMobileTypes(1, 7));
        assertEquals("ChinaMobileIAPSwitch thread", Thread.currentThread().getName());
        // An unknown constructed type is tried once, not posted again for ever.
        assertEquals(Arrays.asList(7, 5), chinaMobileTypes(5, 7));
    }

    /**
     * The subclass records each type before delegating, so the retry through initCMSDK is recorded
     * too.
     */
    private static List<Integer> chinaMobileTypes(int constructed, int given) {
        List<Integer> types = new ArrayList<>();
        new ChinaMobileIAPSwitch(constructed) {
            @Override
            public void initCMSDK(int type) {
                types.add(type);
                super.initCMSDK(type);
            }
        }.initCMSDK(given);
        return types;
    }
}
