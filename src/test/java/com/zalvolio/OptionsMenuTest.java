/*
 * Checks the invite, share and rate menu items of the main screen, first while every intent
 * resolves and then with only one plain-text sender installed. Invite targets a fixed package and
 * falls back to an ACTION_SEND without a package. Share wraps the text in a chooser. Rate opens a
 * market URI, or, with no app to handle it, shows a toast and starts nothing.
 */
package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.zalvolio.profiles.passenger.PassengerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class OptionsMenuTest extends ProfileScreensTest {
    @Test
    public void inviteShareAndRateItemsStartTheirIntentsOrFallBack() throws Exception {
        PassengerActivity a = open("fb-token-ivan");
        ShadowActivity s = shadowOf(a);
        String text = app.getString(R.string.share_general_text);
        s.clickMenuItem(R.id.action_invite);
        Intent invite = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        // While every intent resolves, invite is addressed to com.facebook.orca and carries the
        // general share text.
        assertEquals("com.facebook.orca", invite.getPackage());
        assertEquals(text, invite.getStringExtra(Intent.EXTRA_TEXT));
        s.clickMenuItem(R.id.action_share);
        Intent share = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(text, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        s.clickMenuItem(R.id.action_rate_app);
        assertEquals("market://details?id=" + a.getPackageName(), s.getNextStartedActivity().getDataString());

        // Now only a plain text sender is installed: no Messenger, no store app.
        shadowOf(app).checkActivities(true);
        ResolveInfo sender = new ResolveInfo();
        sender.activityInfo = new ActivityInfo();
        sender.activityInfo.packageName = "mail";
        sender.activityInfo.name = "mail.Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sender);
        s.clickMenuItem(R.id.action_invite);
        invite = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertNull(invite.getPackage());
        assertEquals(text, invite.getStringExtra(Intent.EXTRA_TEXT));
        s.clickMenuItem(R.id.action_rate_app);
        // The market intent now resolves to nothing, so no activity starts and the toast is shown
        // instead.
        assertNull(s.getNextStartedActivity());
        assertEquals(app.getString(R.string.error_no_google_play_app), ShadowToast.getTextOfLatestToast());
    }
}
