/*
 * Turns a push broadcast into a system notification, but only when its appid extra is 80. The
 * message and title extras become the notification text, and a tap opens SplashActivity.
 * buildNotification creates the channel, builds the PendingIntent and posts the notification, all
 * in one guarded block.
 */
package com.example.agroproject;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.example.app.R;

public class PushNotificationReceiver extends BroadcastReceiver {
    /**
     * The channel is created under this ID and the builder posts to it.
     */
    private static final String CHANNEL_ID = "push";

    private static void buildNotification(Context context, String message, String title) {
        try {
            // The cast below keeps only the low 32 bits of the millisecond difference, so past
            // 2,147,483,647 it wraps, possibly to a negative id. Posts a millisecond apart get
            // different ids, so one doesn't replace another.
            Log.d("mytag", "buildNotification: ");
            // Notification id derived from the current time
            int notificationID = (int) (System.currentTimeMillis() - 1389353981000L);

            String contentTitle = context.getString(R.string.app_name);

            // The title is appended only if it is longer than two characters: News gives the app
            // name plus " - News", while a null, empty or two-letter title leaves just the app
            // name.
            if (title != null && title.length() > 2) {
                contentTitle = contentTitle + " - " + title;
            }

            // addNextIntentWithParentStack puts any parents declared for SplashActivity ahead of
            // it, so back from the opened screen follows that chain.
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(intent);

            // notificationID is also the request code, so each notification keeps its own
            // PendingIntent. Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // BigTextStyle shows the whole message when the notification is expanded. The action
            // button and the body tap share one PendingIntent.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, CHANNEL_ID)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(contentTitle)
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .addAction(R.drawable.app_icon, "Open activity", pendingIntent)
                            .setContentText(message);

            builder.setContentIntent(pendingIntent);
            // Android 8 and later drop a notification whose channel does not exist.
            NotificationManagerCompat.from(context).createNotificationChannel(
                    new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name)).build());
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationID, builder.build());
        } catch (Exception exception) {
            // Any failure is logged and swallowed, so onReceive never throws from here.
            exception.printStackTrace();
            Log.d("mytag", "buildNotification: Exc:" + exception);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("mytag", "onReceive PushNotificationReceiver !!! ");
        String appID = intent.getStringExtra("appid");
        // 80 matches the push app ID set in EmagazineActivity. With the constant on the left of
        // equals, a missing extra (null) just fails the check.
        if ("80".equals(appID)) {
            onSuccess(context, intent.getStringExtra("message"), intent.getStringExtra("title"));
        } else {
            Log.d("mytag", "onReceive: ONESIGNAL:: PUSH_APP_ID not match");
        }
    }

    private void onSuccess(Context context, String message, String title) {
        buildNotification(context, message, title);
    }
}
