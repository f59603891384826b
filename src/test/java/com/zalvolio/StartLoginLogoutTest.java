/*
 * Covers launch, login, logout and loss of the session. MainActivity passes its extras on to
 * PassengerActivity and finishes, and the main screen then picks its section from fragment_type or
 * from the default profile. The drawer opens on start until the user has opened it once. Logout
 * ends the session locally and on the server, a 401 ends it locally, and both open LoginActivity,
 * while other API errors only show a toast and keep the user logged in.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.zalvolio.profiles.driver.ProfileDriverFragment;
import com.zalvolio.profiles.passenger.FeedPassengerFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.PrefsUtils;
import com.zalvolio.utils.ProfileType;
import com.zalvolio.utils.SessionUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class StartLoginLogoutTest extends AppTest {
    /** Starts the main screen with these extras, as MainActivity hands them on. */
    public static PassengerActivity startMain(Intent intent) {
        // setClassName with the app package gives the intent the same target that MainActivity's
        // hand-off would.
        return Robolectric.buildActivity(PassengerActivity.class,
                intent.setClassName("com.zalvolio", PassengerActivity.class.getName())).setup().get();
    }

    public static boolean toasted(int text) {
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(text));
    }

    /** Lets the drawer's slide run to its end, as frames drawn over a second would. */
    private static void settle(DrawerLayout drawer) {
        // idleFor moves the looper clock on by a second so that timed callbacks fire,
        // computeScroll then takes the drawer's scroller to its end, and a last idle runs whatever
        // that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** HTTP status the API stand-in gives an authenticated call with this token. */
    private int status(String token) {
        try {
            // Any authenticated endpoint would serve; trips.json only shows whether the token is
            // still accepted (200) or already revoked (401).
            HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "/api/v1/trips.json").openConnection();
            c.setRequestProperty("Authorization", "Token token=\"" + token + "\"");
            return c.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void launcherWithSessionOpensMainScreenSectionAndDrawer() throws Exception {
        login("fb-token-maria");
        Intent launch = new Intent(app, MainActivity.class).putExtra("k", "v").putExtra("n", 3);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // MainActivity finishes at once and hands the same extras to the next activity it starts,
        // which is the main screen.
        assertTrue(main.isFinishing());
        Intent handed = shadowOf(main).peekNextStartedActivity();
        assertEquals("v", handed.getStringExtra("k"));
        assertEquals(3, handed.getIntExtra("n", 0));

        PassengerActivity passenger = AppTest.<PassengerActivity>next(main).get();
        // With a driver default profile and no fragment_type, the driver section is shown first.
        await(() -> shown(passenger) instanceof ProfileDriverFragment);
        DrawerLayout drawer = passenger.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer starts open because navigation_drawer_learned is still false, and back closes
        // the drawer first instead of finishing the activity.
        assertFalse(PrefsUtils.getPrefs().getBoolean("navigation_drawer_learned", false));
        passenger.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(passenger.isFinishing());

        // The user opens the drawer (home button): from then on it stays shut on start.
        passenger.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The second start runs after the home button has set the flag, so its drawer stays shut,
        // and fragment_type PASSENGER_FEED picks the feed instead of the default section.
        PassengerActivity again = startMain(new Intent().putExtra("fragment_type", "PASSENGER_FEED"));
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        await(() -> shown(again) instanceof FeedPassengerFragment);
    }

    @Test
    public void failedBackendLoginToastsAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server doesn't know this token, so the backend login fails: a toast, no session and
        // no next activity.
        login.onSuccess(facebookLogin("fb-token-nobody"));
        await(() -> toasted(R.string.error_login_failed));
        assertFalse(login.isFinishing());
        assertFalse(SessionUtils.isUserLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutMenuEndsSessionHereAndOnServer() {
        login("fb-token-ivan");
        String token = SessionUtils.getAccessToken();
        assertEquals(200, status(token));
        PassengerActivity passenger = startMain(new Intent());

        // A handled logout returns true and ends the local session at once, while the server
        // revokes the token later, so status is polled until it answers 401.
        assertTrue(passenger.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout)));
        assertFalse(SessionUtils.isUserLogged());
        assertTrue(passenger.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(passenger).getNextStartedActivity().getComponent().getClassName());
        await(() -> status(token) == 401);
    }

    @Test
    public void unauthorizedAnswerEndsSessionAndOpensLogin() {
        login("fb-token-maria");
        api.reset(); // the stored token is no longer known
        PassengerActivity passenger = startMain(new Intent()); // the driver's trips ask the API
        // The 401 from the driver section's request must both clear the session and show the
        // logged-out toast before the login screen opens.
        await(() -> !SessionUtils.isUserLogged() && toasted(R.string.error_logged_out));
        assertTrue(passenger.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(passenger).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherApiErrorsKeepSession() {
        login("fb-token-maria");
        PassengerActivity passenger = startMain(new Intent()
                .putExtra("fragment_type", "TRIP").putExtra("open_trip_id", "999"));
        await(() -> toasted(R.string.error_trip_refresh_failed)); // a 404
        assertTrue(SessionUtils.isUserLogged());
        assertFalse(passenger.isFinishing());
        assertNull(shadowOf(passenger).getNextStartedActivity());
    }

    @Test
    public void sessionLoginPicksDefaultProfileAndLogoutTellsIfThereWasOne() {
        // The same user gets DRIVER at its first login here and PASSENGER after the logins in
        // between, so the order of these two arrays matters.
        String[] users = {"maria", "ivan", "georgi", "ivan"};
        ProfileType[] expected = {ProfileType.DRIVER, ProfileType.DRIVER, ProfileType.PASSENGER, ProfileType.PASSENGER};
        for (int i = 0; i < users.length; i++) {
            login("fb-token-" + users[i]);
            assertEquals(users[i], expected[i], PrefsUtils.getDefaultProfile());
        }
        // logout returns true only when a session existed, so the second call, with no user
        // stored, returns false.
        assertTrue(SessionUtils.logout());
        assertFalse(SessionUtils.isUserLogged());
        assertNull(PrefsUtils.getUser());
        assertEquals(ProfileType.NONE, PrefsUtils.getDefaultProfile());
        assertFalse(SessionUtils.logout());
    }
}
