/*
 * Shows one settings option screen when the device is not in landscape. onCreate builds a
 * SettingOptionScreens helper, loads its data, reads the option string from the launching intent
 * and hands it to the helper to pick the screen. A missing option closes the activity. On each
 * resume in landscape, it sets the shared two-pane flag on ServiceAndSettingActivity, passes on
 * the original extras and the option, and finishes itself. A static helper turns a JSON array
 * string into MagazineFilterDto objects with Gson.
 */
package com.jaldatix.storyboardKIWI;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ee.jaldatix.core.dto.magazine.MagazineFilterDto;
import com.example.KIWI.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class SettingServicesDetailActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate: the manager of this instance.
     */
    public FragmentManager fragmentManager;
    /**
     * Intent extra key for the option string; read in onCreate and written again into the intent
     * sent to ServiceAndSettingActivity in landscape.
     */
    public static final String EXTRA_SETTING_OPTION = "option";
    String option;
    private ServiceAndSettingFragment.OnOptionClickListener mCallback;
    private int mOrientation;
    private static final int CONTENT_HIGHLIGHT = 777;
    /** The screens of the options, one of which this activity shows. */
    private SettingOptionScreens screens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_services_detail);

        screens = new SettingOptionScreens(this);
        // Any exception from loading data or switching screens is only logged, so the activity
        // stays open on the bare layout.
        try {

            //Get the filter data..
            screens.getData();

            option = getIntent().getStringExtra(EXTRA_SETTING_OPTION);
            fragmentManager = getSupportFragmentManager();
            // With no option there is nothing to show; the return stops callSwitchMenu from
            // running with null.
            if (option == null) {
                finish();
                return;
            }
            screens.callSwitchMenu(option);

        } catch (Exception exc) {
            Log.d("mytag", "onCreate: EXC:: " + exc);
        }

    }

    /**
     * Returns null when the text is not valid JSON for a list, because the caught
     * JsonSyntaxException falls through to the final return.
     */
    public static List<MagazineFilterDto> parseFilterData(String apiJsonData) throws JSONException {
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MagazineFilterDto objects rather than untyped maps.
            Type listType = new TypeToken<List<MagazineFilterDto>>() {
            }.getType();
            return gson.fromJson(apiJsonData, listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d("mytag", "onConfigurationChanged: SettingDetailActivity ");
    }

    //In onResume orientation is checked.
    //If orientation is Landscape than it starts the ServiceAndSettingActivity.
    @Override
    protected void onResume() {
        super.onResume();
        mOrientation = getResources().getConfiguration().orientation;
        Log.d("mytag", "onResume: SettingDetailActivity " + mOrientation);
        // In landscape the detail is shown by ServiceAndSettingActivity instead, so this activity
        // hands over and closes.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            //Set TwoPaneVariable to true..
            ServiceAndSettingActivity.isTwoPane = true;

            Log.d("mytag", "Restarted:option " + option);

            Intent intent = new Intent(SettingServicesDetailActivity.this, ServiceAndSettingActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra(EXTRA_SETTING_OPTION, option);
            startActivity(intent);
            finish();
            // The return skips the portrait branch below.
            return;
        } else {
            Log.d("mytag", "onResume: Else:: BackStack" + getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mytag", "onActivityResult: ServiceDetailActivity");
        // Only results for request code 777 are looked at, and only when the result is RESULT_OK.
        if (requestCode == CONTENT_HIGHLIGHT) {
            if (resultCode == RESULT_OK) {
                data.hasExtra(Build.TYPE);
            }
        }
    }

}
