package com.ee.jaldatix.core.pushnotification;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J02: the app's first setup registers the device for push messages with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushControllerTest {

    @Test
    public void firstSetupRegistersTheDevice() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-j02");
        Core.getInstance().getCoreSetup().setSetupCompleted(false);

        Robolectric.buildActivity(EmagazineActivity.class).setup();

        String recorded = null;
        for (int i = 0; i < 200 && recorded == null; i++) {
            Thread.sleep(25);
            recorded = CommonAsyncTask.get(CoreConstant.API_BASE_KIOSK + "Register.ashx?Device=device-j02");
        }
        assertTrue(recorded, recorded != null && recorded.contains("\"App\":\"80\""));
    }
}
