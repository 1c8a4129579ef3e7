/*
 * Runs Xiaomi login and exit through AppActivity's statics against the SDK stub, which answers
 * each call immediately with the code the test sets. Login outcomes are read from the last
 * "FlightActivity" log line. Exit outcomes are read from whether the activity is finishing and the
 * process was killed.
 */
package com.velvovan;

import static org.junit.Assert.*;

import android.os.Process;

import com.velvovan.flight.AppActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Xiaomi login and exit, as the game starts them through AppActivity's statics. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Works only because the stub answers synchronously: the log line is written before miLogin
     * returns.
     */
    private static String login(int code) {
        MiCommplatform.getInstance().answerLogin(code);
        AppActivity.miLogin();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlightActivity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void loginEndsBySuccessCancelOrFailure() {
        // Trace: code 0 counts as success, -12 as cancel, and -102 as failure.
        assertEquals("milogin success", login(0));
        assertEquals("milogin cancel", login(-12));
        assertEquals("milogin fail", login(-102));
    }

    @Test
    public void confirmedExitEndsTheGame() {
        // The stub's default exit answer, 10001, confirms, so the activity finishes and the
        // process is killed.
        AppActivity.exitGame(true);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherExitCodeKeepsTheGame() {
        // Any other code, such as 10002, leaves both the activity and the process running.
        MiCommplatform.getInstance().answerExit(10002);
        AppActivity.exitGame(true);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
