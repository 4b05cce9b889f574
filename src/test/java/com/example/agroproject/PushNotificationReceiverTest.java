/*
 * Sends the notification broadcast to the app's own package with an app id, a title and a message,
 * then reads what NotificationManager posted through Robolectric's shadow. Each broadcast is
 * followed by idling the main looper, on which the receiver runs. The checks cover the number
 * posted, the channel, the title prefixed with the app's name, the tap intent aimed at
 * SplashActivity, the title used when none is sent, and that another app id posts nothing.
 */
package com.example.agroproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J03: a push message for this app (appid 80) is shown and its tap opens the app; another app's is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationReceiverTest {

    /**
     * Robolectric gives each test a fresh application, so notifications from one test are not seen
     * by another.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

    private void push(String appId) {
        // Setting the package limits the broadcast to this app's receiver.
        app.sendBroadcast(new Intent(KIWIConstants.ACTION_NOTIFICATION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("appid", appId).putExtra("title", "New edition").putExtra("message", "Read it now"));
        // The receiver runs on the main looper, so the notification exists only after it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageForThisAppIsShownAndOpensTheApp() {
        push("80");

        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertNotNull("its channel exists, else Android drops it", notificationManager.getNotificationChannel(notification.getChannelId()));
        // The app's name and the message title are joined with a spaced dash.
        assertEquals("Agro - New edition", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads back the intent the PendingIntent wraps, the screen that a tap
        // opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithoutATitleIsShownUnderTheAppsName() {
        // No title extra is sent, only the app id and the message.
        app.sendBroadcast(new Intent(KIWIConstants.ACTION_NOTIFICATION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("appid", "80").putExtra("message", "Read it now"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, notifications.size());
        // Without a title only the app's name is shown.
        assertEquals("Agro", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void messageForAnotherAppIsIgnored() {
        push("81");

        // The app id 81 is not this app's, so nothing is posted at all.
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
