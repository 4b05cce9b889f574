package com.jaldatix.storyboardKIWI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The contact form (issue 8 fills it).
 */
public class ContactUsActivity extends AppCompatActivity {
}
