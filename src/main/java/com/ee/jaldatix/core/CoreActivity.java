package com.ee.jaldatix.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every core activity: Core always holds the activity that is in front.
 */
public class CoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Core.getInstance().getCoreSetup().setActivityContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Core.getInstance().getCoreSetup().setActivityContext(this);
    }
}
