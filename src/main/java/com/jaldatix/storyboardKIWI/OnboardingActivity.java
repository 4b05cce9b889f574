package com.jaldatix.storyboardKIWI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The intro images (extra "images") one after the other (issue 8 fills it).
 */
public class OnboardingActivity extends AppCompatActivity {
}
