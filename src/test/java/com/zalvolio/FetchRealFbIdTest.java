/*
 * Checks Utils.fetchRealFbId through its outcomes, each recorded in order by one Retrofit
 * callback. A user whose realFbId is already set answers success at once, and a user with no link
 * answers failure at once. A link goes through a lookup, during which the given loader and button
 * views are switched and afterwards restored.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalvolio.models.User;
import com.zalvolio.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FetchRealFbIdTest extends AppTest {
    private final List<String> outcomes = new ArrayList<>();
    private final Callback<Void> record = new Callback<Void>() {
        @Override
        public void success(Void v, Response response) {
            outcomes.add("ok");
        }

        @Override
        public void failure(RetrofitError error) {
            // A null error is how this callback tells a refused lookup apart from a RetrofitError,
            // and both the missing link and the named link end up as "failed".
            outcomes.add(error == null ? "failed" : "error");
        }
    };

    private static User user(String fbId, String link, String realFbId) {
        User u = new User();
        u.fbId = fbId;
        u.link = link;
        u.realFbId = realFbId;
        return u;
    }

    @Test
    public void knownIdOrNoLinkAnswerAtOnceElseTheLookupPageDecides() {
        login("fb-token-georgi");
        Utils.fetchRealFbId(user("1", "https://www.facebook.com/5", "42"), null, null, record);
        Utils.fetchRealFbId(user("1", null, null), null, null, record);
        assertEquals(Arrays.asList("ok", "failed"), outcomes); // before any answer could come

        View loader = new View(app), button = new View(app);
        loader.setVisibility(View.GONE);
        User maria = user("1000202", "https://www.facebook.com/app_scoped_user_id/1000202/", null);
        // While the lookup runs, the loader is shown and the button is disabled, and on success
        // both are restored and realFbId is set to the numeric id from the app-scoped link.
        Utils.fetchRealFbId(maria, loader, button, record);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertFalse(button.isEnabled());
        await(() -> outcomes.size() == 3);
        assertEquals("ok", outcomes.get(2));
        assertEquals("1000202", maria.realFbId);
        assertEquals(View.GONE, loader.getVisibility());
        assertTrue(button.isEnabled());

        // A link that ends in a name rather than a numeric id ends as "failed" and leaves realFbId
        // null.
        User georgi = user("1000303", "https://www.facebook.com/georgi.dimitrov", null);
        Utils.fetchRealFbId(georgi, null, null, record);
        await(() -> outcomes.size() == 4);
        assertEquals("failed", outcomes.get(3));
        assertNull(georgi.realFbId);
    }
}
