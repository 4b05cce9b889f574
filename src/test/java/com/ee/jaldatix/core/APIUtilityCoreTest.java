/*
 * Runs Robolectric tests of APIServiceCore, and of APIUtilityCore's user-detail call, against the
 * kiosk server at the Retrofit client's base URL. The wrong-password and read tests use device ids
 * different from the log-in test, so their answers do not rest on that log-in. The user-detail
 * test calls asynchronously and waits with EditionsApp.waitFor, while the other calls run
 * synchronously with execute.
 */
package com.ee.jaldatix.core;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.dto.AppEditionValidationResultModel;
import com.ee.jaldatix.core.dto.article.FeedAPINewDTO;
import com.ee.jaldatix.core.model.PurchaseInfoResultModel;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.service.APIServiceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nl.jaldatix.network.APIClient;
import okhttp3.Request;

/**
 * J38: the core API client (APIServiceCore through APIUtilityCore) against the stand-in kiosk server.
 */
@RunWith(RobolectricTestRunner.class)
public class APIUtilityCoreTest {

    /**
     * Built from the app's Retrofit singleton, so it uses the same base URL and main-thread
     * callback executor as the app.
     */
    private final APIServiceCore api = APIClient.getRetrofit().create(APIServiceCore.class);

    @Test
    public void userDetailAfterLogIn() throws Exception {
        // An output of "1" means the log-in was accepted, and the user-detail call below relies on
        // it for this device id.
        assertEquals("1", api.loginCallService("agro", "login", "device-j38", "member@agro.example", "harvest24").execute().body().output);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserDetailDto[] user = new UserDetailDto[1];
        // One-element arrays let the callback lambda store results that the test reads afterwards.
        boolean[] loaded = new boolean[1];
        APIUtilityCore.getUserDetailsRetrofit(activity, CoreApiConstants.getLoggedinUrl("agro", "device-j38"), result -> {
            user[0] = result;
            loaded[0] = true;
        });
        // Waits until the callback has run, passing a description for the failure message.
        waitFor("the user's detail", () -> loaded[0]);
        assertEquals(501, user[0].userId);
        assertEquals("member@agro.example", user[0].email);
        assertEquals("Agro year subscription", user[0].subscription.subscriptionTitle);
    }

    @Test
    public void wrongPasswordDoesNotLogIn() throws Exception {
        // A wrong password gives "0", after which the device gets no user detail and is reported
        // as not logged in.
        assertEquals("0", api.loginCallService("agro", "login", "device-j38-wrong", "member@agro.example", "harvest").execute().body().output);
        assertNull(api.getLoggedInUserDetails("agro", "getloggedin", "device-j38-wrong").execute().body());
        assertEquals("0", api.isLoggedCall("agro", "isloggedin", "device-j38-wrong").execute().body().output);
    }

    @Test
    public void logInPostsThePasswordOutsideTheAddress() {
        // request() builds the request without sending it, so the test can inspect its method and
        // URL.
        Request login = api.loginCallService("agro", "login", "device-j38", "member@agro.example", "harvest24").request();
        assertEquals("POST", login.method());
        // The URL text doubles as the assertion message, so a failure shows the address.
        assertFalse(login.url().toString(), login.url().toString().contains("harvest24"));
    }

    @Test
    public void answersReadIntoTheirFields() throws Exception {
        List<FeedAPINewDTO> feed = api.getFeedAPI("agro", "device-j38-read", 0, 1).execute().body();
        assertEquals(15, feed.size());
        // Each feed item's edition id is its article id divided by 100 in integer arithmetic, as
        // in 240201 / 100 = 2402.
        for (FeedAPINewDTO item : feed)
            assertEquals(item.articleId / 100, item.editionId);
        List<FeedAPINewDTO> livestock = api.getFeedAPICategory("agro", "device-j38-read", 0, 1, 2).execute().body();
        assertEquals("Grazing plans for the herd", livestock.get(0).articleTitle);

        // The answer echoes the edition that was asked for and reports it as not valid.
        AppEditionValidationResultModel validation = api.validateAppEdition("agro", "device-j38-read", "2402", null).execute().body();
        assertEquals(2402, validation.edition);
        assertFalse(validation.valid);

        // The purchase info names the article's edition, 2402, and reports the article as not
        // purchased.
        PurchaseInfoResultModel purchase = api.getPurchaseInfo("agro", "purchaseinfo", "device-j38-read", 0, "240201").execute().body();
        assertEquals(240201, purchase.articleid);
        assertEquals(2402, purchase.editionId);
        assertFalse(purchase.purchased);
    }
}
