package com.ee.jaldatix.core.utility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that plays the app's music; a core activity stops it when it closes.
 */
public class MusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
