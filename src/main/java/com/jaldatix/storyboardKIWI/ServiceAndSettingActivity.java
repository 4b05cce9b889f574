package com.jaldatix.storyboardKIWI;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The services and account menus (ServiceAndSettingFragment); a row opens its screen in
 * SettingServicesDetailActivity (issue 8 fills it).
 */
public class ServiceAndSettingActivity extends AppCompatActivity implements ServiceAndSettingFragment.OnOptionClickListener {

    /** True when the menu and the chosen screen show side by side. */
    public static boolean isTwoPane;

    @Override
    public void onOptionSelected(String option) {
        startActivity(new Intent(this, SettingServicesDetailActivity.class).putExtra("option", option));
    }
}
