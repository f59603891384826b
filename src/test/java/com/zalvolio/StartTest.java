/*
 * Checks the first start with no session: the launcher finishes and opens login, a Facebook login
 * result stores a session and finishes login, and the screens that follow end on the passenger
 * activity showing its feed.
 */
package com.zalvolio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvolio.profiles.passenger.FeedPassengerFragment;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void launcherOpensLoginWithoutSessionAndLoginOpensFeed() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        LoginActivity login = AppTest.<LoginActivity>next(main).get();

        login.onSuccess(facebookLogin("fb-token-georgi"));
        await(() -> SessionUtils.isUserLogged());
        assertTrue(login.isFinishing());

        // Login hands back to a launcher activity, and with the session now set that one forwards
        // to the passenger screen.
        Activity launcher = next(login).get();
        PassengerActivity passenger = AppTest.<PassengerActivity>next(launcher).get();
        await(() -> passenger.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedPassengerFragment);
    }
}
