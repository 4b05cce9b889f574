package com.example.agroproject;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.View;

import com.example.nmcore.R;
import com.jaldatix.storyboardKIWI.fragments.EditionsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * J01: the launcher, started as the host starts it, opens the main activity, whose editions home
 * shows the newest edition from the server (EditionsApp.start checks both).
 * Also the README's start command: it starts the stand-in kiosk server, and writes what the screen shows
 * of a phone to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {

    @Test
    public void launcherOpensTheMainActivity() throws Exception {
        EmagazineActivity main = EditionsApp.start();
        View container = main.findViewById(R.id.core_container_fl);
        assertNotNull(container);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
