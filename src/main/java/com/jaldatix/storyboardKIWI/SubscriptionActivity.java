/*
 * Hosts a SubscriptionFragment in the setting_fl container of the shared setting layout and plays
 * a push-down animation when finishing. It also sets the inherited loadActionbar flag before the
 * resume and pause calls of CoreChildActivity.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ee.jaldatix.core.CoreChildActivity;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.fragments.SubscriptionFragment;

public class SubscriptionActivity extends CoreChildActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_setting);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment subscriptionFragment = new SubscriptionFragment(false);
            ft.add(R.id.setting_fl, subscriptionFragment);
            ft.commit();

        } catch ( Exception exc) {

        }
    }

    @Override
    public void finish() {
        super.finish();

        // Push down animation type
        CommonUtility.pushDownActivity(SubscriptionActivity.this);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the parent's onResume sees false; onPause sets it back to
        // true before super.onPause runs.
        loadActionbar = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        loadActionbar = true;
        super.onPause();
    }
}
