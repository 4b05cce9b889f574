package com.ee.jaldatix.core.interfaces;

import android.view.View;

/**
 * Shows a view (an article's video) over the whole screen, and takes it away again.
 */
public interface ShowFullScreenView {
    void showFullScreen(View view);

    void hideFullScreen();
}
