package com.zalvolio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.zalvolio.models.User;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.stubs.ApiServer;
import com.zalvolio.stubs.LookupServer;
import com.zalvolio.utils.InitUtils;
import com.zalvolio.utils.SessionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base of the app's tests: the API and lookup stand-ins on 127.0.0.1, reseeded for each test, and
 * the app pointed at them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;
    protected Application app;

    @Before
    public void startServers() {
        api = ApiServer.start();
        api.reset();
        System.setProperty("vrum.api", api.url());
        System.setProperty("vrum.lookup", LookupServer.start().url());
        app = RuntimeEnvironment.getApplication();
        // Robolectric binds any service with a null binder, which the Facebook SDK's ad-id lookup trips on.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        InitUtils.vrumInit(app);
    }

    /**
     * Lets the requests still under way finish and their callbacks run in this test, not in the
     * next one. A Retrofit thread is done once it waits for its next task: it is named Idle before
     * it has posted its callback.
     */
    @After
    public void finishRequests() {
        await(() -> Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> e.getKey().getName().startsWith("Retrofit-"))
                .allMatch(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("getTask"))));
    }

    /** Runs the main looper until the condition holds, as the app's network callbacks come back on it. */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with a seeded Facebook token and stores the session, as LoginActivity does. */
    protected User login(String fbToken) {
        final User[] user = new User[1];
        SessionUtils.loginToBackend(fbToken, new Callback<User>() {
            @Override
            public void success(User u, Response response) {
                user[0] = u;
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        await(() -> user[0] != null);
        SessionUtils.login(user[0]);
        return user[0];
    }

    /** Signs in and opens the main screen, once its city list has come. */
    protected PassengerActivity open(String fbToken) {
        login(fbToken);
        PassengerActivity a = Robolectric.buildActivity(PassengerActivity.class).setup().get();
        await(() -> !CityUtils.getCities().isEmpty());
        return a;
    }

    /** The fragment a main screen shows. */
    protected static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static LoginResult facebookLogin(String fbToken) {
        AccessToken token = new AccessToken(fbToken, "1", "1", null, null, null, null, null);
        return new LoginResult(token, Collections.<String>emptySet(), Collections.<String>emptySet());
    }

    /** Starts the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
