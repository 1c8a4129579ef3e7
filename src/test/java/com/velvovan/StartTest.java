/*
 * Starts the app as Android would, with the manifest's application and the launcher activity
 * brought to resumed. It then checks what start-up leaves behind: the Xiaomi SDK initialised,
 * DeviceWrapper holding the activity and its GL view, the screen kept on, the Xiaomi payment
 * adapter selected, one analytics session, and AppActivity's handler.
 */
package com.velvovan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvovan.IAP.IAPWrapper;
import com.velvovan.IAP.MIIAPAdapter;
import com.velvovan.flight.AppActivity;
import com.velvovan.flight.CmgameApplication;
import com.velvovan.flight.DeviceWrapper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, as Android does it: the application from the manifest, then the launcher activity
 * created, started and resumed. The README's start command runs this test and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchesAppActivityUnderTheApplication() throws Exception {
        // Sends every logged line to standard output while the test runs.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // Robolectric builds the application named in the manifest, so this checks the manifest
        // entry.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
        assertNotNull(MiCommplatform.getInstance());
        assertSame(activity, DeviceWrapper.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GL view made in onCreate is the content's only child, and DeviceWrapper holds that
        // same instance.
        assertSame(DeviceWrapper.getGLSurfaceView(), content.getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(IAPWrapper.getIAPInterface() instanceof MIIAPAdapter);
        // Exactly one session shows that start-up begins analytics once.
        assertEquals(1, Seen.logged("MobclickAgent", "Start new session"));
        assertTrue(AppActivity.getHandler() != null);
    }
}
