package com.jaldatix.storyboardKIWI;

import android.content.Intent;
import android.os.Bundle;

import com.ee.jaldatix.core.CoreActivity;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;

/**
 * The services menu, or with the extra "isAccount" the account menu (ServiceAndSettingFragment);
 * a row opens its screen in SettingServicesDetailActivity.
 */
public class ServiceAndSettingActivity extends CoreActivity implements ServiceAndSettingFragment.OnOptionClickListener {

    public static final String EXTRA_IS_ACCOUNT = "isAccount";

    /** Set by SettingServicesDetailActivity when it is turned to landscape. */
    public static boolean isTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_and_setting);
        if (savedInstanceState == null) {
            ServiceAndSettingFragment menu = new ServiceAndSettingFragment();
            Bundle args = new Bundle();
            args.putBoolean("isAccount", getIntent().getBooleanExtra(EXTRA_IS_ACCOUNT, false));
            args.putBoolean("isLoggedIn", SharedPreferenceManager.loggedIn(this));
            menu.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.options_fl, menu).commit();
        }
    }

    @Override
    public void onOptionSelected(String option) {
        startActivity(new Intent(this, SettingServicesDetailActivity.class).putExtra(SettingServicesDetailActivity.EXTRA_SETTING_OPTION, option));
    }
}
