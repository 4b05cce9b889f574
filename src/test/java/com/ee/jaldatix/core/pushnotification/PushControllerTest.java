package com.ee.jaldatix.core.pushnotification;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J02: the app's first setup registers the device for push messages with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushControllerTest {

    @Test
    public void firstSetupRegistersTheDevice() {
        start("device-j02");

        String[] recorded = new String[1];
        waitFor("the device's registration", () -> (recorded[0] = CommonAsyncTask.get(CoreConstant.API_BASE_KIOSK + "Register.ashx?Device=device-j02")) != null);
        assertTrue(recorded[0], recorded[0].contains("\"App\":\"80\""));
        // The device's title has a space: the whole address reaches the server.
        assertTrue(recorded[0], recorded[0].contains("\"Title\":\"" + CommonUtility.getDeviceInfo() + "\""));
        assertTrue(recorded[0], recorded[0].contains("\"StoreKey\":\"agro\""));
    }
}
