package com.jaldatix.storyboardKIWI;

import android.content.Intent;
import android.os.Bundle;

import com.ee.jaldatix.core.CoreActivity;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;

/**
 * The services menu, or with the extra "isAccount" the account menu (ServiceAndSettingFragment);
 * a row opens its screen in SettingServicesDetailActivity. In landscape the screen of the row, or
 * of the extra "option", shows beside the menu (two panes).
 */
public class ServiceAndSettingActivity extends CoreActivity implements ServiceAndSettingFragment.OnOptionClickListener {

    public static final String EXTRA_IS_ACCOUNT = "isAccount";

    /** Set by SettingServicesDetailActivity when it is turned to landscape, and by the layout this activity shows. */
    public static boolean isTwoPane;

    /** The screens of the options, in the pane beside the menu; null without that pane. */
    private SettingOptionScreens screens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_and_setting);
        isTwoPane = findViewById(R.id.settingsContainer) != null;
        if (isTwoPane) {
            screens = new SettingOptionScreens(this);
            screens.getData();
        }
        if (savedInstanceState == null) {
            ServiceAndSettingFragment menu = new ServiceAndSettingFragment();
            Bundle args = new Bundle();
            args.putBoolean("isAccount", getIntent().getBooleanExtra(EXTRA_IS_ACCOUNT, false));
            args.putBoolean("isLoggedIn", SharedPreferenceManager.loggedIn(this));
            menu.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.options_fl, menu).commit();
            String option = getIntent().getStringExtra(SettingServicesDetailActivity.EXTRA_SETTING_OPTION);
            if (screens != null && option != null)
                screens.callSwitchMenu(option);
        }
    }

    @Override
    public void onOptionSelected(String option) {
        if (screens != null)
            screens.callSwitchMenu(option);
        else
            startActivity(new Intent(this, SettingServicesDetailActivity.class).putExtras(getIntent())
                    .putExtra(SettingServicesDetailActivity.EXTRA_SETTING_OPTION, option));
    }
}
