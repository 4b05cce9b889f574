/*
 * Drives the app from the main activity through the options menu into the two core activities and
 * checks which fragment each shows in core_container_fl. It also checks the route list filled from
 * the server and its hand-off to WebActivity, the back-stack behaviour of setFragmentLayout and
 * popFragment, the single restart when an edition id is passed, and that device registration keeps
 * the stored password out of the log. Every test shares the private helpers: open chooses a menu
 * item and starts the activity it launched, shown reads the container's current fragment, and idle
 * drains the main looper so committed fragment changes take effect before asserting.
 */
package com.ee.jaldatix.core.activities;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.jaldatix.storyboardKIWI.MyFavoriteEditionsFragment;
import com.jaldatix.storyboardKIWI.fragments.RouteViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J36: my magazines and routes, the core screens that the options menu opens; and popFragment of
 * both core activities.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {

    @Test
    public void menuOpensMyFavouritesAndTheServersRoutes() {
        EmagazineActivity main = start();
        // open has already idled the looper, so the fragment the new activity puts into its
        // container is attached by the time shown reads it.
        MyMagazineCoreActivity myMagazines = open(main, R.id.my_magazine_btn, MyMagazineCoreActivity.class);
        assertTrue(shown(myMagazines) instanceof MyFavoriteEditionsFragment);

        RouteCoreActivity routes = open(main, R.id.route_btn, RouteCoreActivity.class);
        assertTrue(shown(routes) instanceof RouteViewFragment);
        ListView list = routes.findViewById(R.id.route_listview);
        // The adapter is only set once the routes have arrived, so the count is read after waiting
        // for it to be non-null; the server answers with two routes.
        waitFor("the routes", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Without a layout pass the ListView has no child rows, so populateItems builds them and
        // getChildAt can return the first and second rows.
        shadowOf(list).populateItems();
        // Reading the first text view of row 0 and the second of row 1 covers both fields of the
        // route row layout.
        assertEquals("Polder cycling route", ((TextView) list.getChildAt(0).findViewById(R.id.routeitem_t1)).getText().toString());
        assertEquals("Weideland 4, Gouda", ((TextView) list.getChildAt(1).findViewById(R.id.routeitem_t2)).getText().toString());

        // A route opens its page from the server in the web page screen.
        shadowOf(list).performItemClick(0);
        // Clicking row 0 starts WebActivity; next returns that intent, and its loadWebUrl extra is
        // the mode WebActivity switches on.
        Intent page = next(routes, WebActivity.class);
        assertEquals("route", page.getStringExtra("loadWebUrl"));
        // Building the activity from the very intent the click produced replays what the device
        // would do next.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The first row is the route with id 1, so its page address is the kiosk base plus
        // Route.aspx and that id.
        assertEquals(CoreConstant.API_BASE_KIOSK + "Route.aspx?id=1", url);
        // Fetching the same address directly shows that the loaded page is the route's own page,
        // not merely a well-formed URL.
        assertTrue(CommonAsyncTask.get(url).contains("<h1>Polder cycling route</h1>"));
    }

    @Test
    public void popFragmentTakesBackTheScreenThatSetFragmentLayoutPut() {
        EmagazineActivity main = start();
        // The home fragment is kept so the pop can be checked by identity against the same
        // instance.
        Fragment home = shown(main);
        Fragment screen = new Fragment();
        main.setFragmentLayout(screen);
        // The change only shows once the looper runs, so asserting before idle would still find
        // the home fragment.
        idle();
        assertEquals(screen, shown(main));
        // After popFragment the home instance is shown again, so the earlier setFragmentLayout
        // must be undoable by a pop.
        main.popFragment();
        idle();
        assertEquals(home, shown(main));

        MyMagazineCoreActivity myMagazines = open(main, R.id.my_magazine_btn, MyMagazineCoreActivity.class);
        Fragment favourites = shown(myMagazines);
        myMagazines.setFragmentLayout(new Fragment());
        idle();
        // The same check in MyMagazineCoreActivity: its pop must restore the favourites fragment
        // it opened with.
        myMagazines.popFragment();
        idle();
        assertEquals(favourites, shown(myMagazines));
    }

    @Test
    public void aScreenOpenedWithAnEditionIdStartsAfreshOnce() {
        EmagazineActivity main = start();
        Intent withId = new Intent(main, MyMagazineCoreActivity.class).putExtra("editionId", 2402L);
        MyMagazineCoreActivity first = Robolectric.buildActivity(MyMagazineCoreActivity.class, withId).setup().get();
        // With an editionId extra the activity finishes itself during setup and starts another
        // copy, which next picks up.
        assertTrue(first.isFinishing());
        // The relaunch intent must not trigger a further restart, otherwise the second instance
        // would finish too.
        MyMagazineCoreActivity again = Robolectric.buildActivity(MyMagazineCoreActivity.class, next(first, MyMagazineCoreActivity.class)).setup().get();
        assertFalse(again.isFinishing());
    }

    @Test
    public void deviceRegistrationLogsInAgainWithoutLoggingThePassword() {
        // The same device id goes into both the register URL and the logged-in check, so both
        // refer to one device.
        String device = device("core-register");
        MyMagazineCoreActivity myMagazines = open(start(), R.id.my_magazine_btn, MyMagazineCoreActivity.class);
        // The credentials are stored before registration, because the log-in that follows
        // registration draws on them.
        SharedPreferenceManager.storeCredentials(myMagazines, "reader@agro.example", "tractor7");
        myMagazines.registerDeviceToStore(CoreConstant.API_BASE_KIOSK + "Register.ashx?Device=" + device);
        String loggedIn = CoreApiConstants.getIsLoggedinUrl("agro", device);
        // The server answers output 1 only after the log-in has gone through, so the log is read
        // only from that point on.
        waitFor("the log-in again", () -> "{\"output\":\"1\"}".equals(CommonAsyncTask.get(loggedIn)));
        // Every log line of the run is scanned for the password, not only the lines under the
        // activity's own tags.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("tractor7"));
    }

    /** Chooses the menu item in the activity and starts the core activity it opens. */
    private static <T extends Activity> T open(Activity activity, int itemId, Class<T> type) {
        chooseMenuItem(activity, itemId);
        T opened = startNext(activity, type);
        // Idling lets the started activity's first fragment transaction finish, so callers can
        // read the container straight away.
        idle();
        return opened;
    }

    private static Fragment shown(FragmentActivity activity) {
        // Gives null while nothing has been put into the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.core_container_fl);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including pending fragment commits and
        // posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
