/*
 * Tests the dialogs the passenger screen shows when the app starts. The invite dialog comes up at
 * certain session counts until the user picks never. A dialog described by intent extras opens the
 * positive action with its URI, falls back to a backup URI with ACTION_VIEW when nothing handles
 * the first, and shows a toast when neither can be opened.
 */
package com.zalvolio.profiles;

import static com.zalvolio.StartLoginLogoutTest.startMain;
import static com.zalvolio.StartLoginLogoutTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalvolio.AppTest;
import com.zalvolio.R;
import com.zalvolio.profiles.passenger.PassengerActivity;
import com.zalvolio.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileActivityTest extends AppTest {
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a button of the latest support AlertDialog, then runs the main looper so the work the
     * click posts is done before the test goes on.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an intent that asks for a dialog; further extras come as name, value pairs.
     */
    private static Intent dialog(String... extras) {
        Intent intent = new Intent().putExtra("should_show_dialog", true);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * Sets the stored session count directly so a test can start at any point of the count.
     */
    private static void sessions(int count) {
        PrefsUtils.getPrefs().edit().putInt(PrefsUtils.APP_SESSIONS_COUNT, count).commit();
    }

    @Test
    public void inviteDialogEveryThirdSessionUntilNever() {
        login("fb-token-ivan");
        sessions(1);
        startMain(dialog("dialog_message", "From the payload")); // its own dialog: not counted
        assertEquals(1, PrefsUtils.getAppSessionsCount());
        assertEquals("From the payload", message(ShadowDialog.getLatestDialog()));

        // This start counts as session 2 and shows no invite; the one dialog so far is the
        // payload's.
        startMain(new Intent());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Session 3 shows the invite.
        startMain(new Intent());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.invite_dialog_message), message(ShadowDialog.getLatestDialog()));
        click(DialogInterface.BUTTON_NEUTRAL); // never

        // Starting from 5 makes this session 6, a multiple of three like 3, yet after never no new
        // dialog shows.
        sessions(5);
        startMain(new Intent());
        assertEquals(6, PrefsUtils.getAppSessionsCount());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void intentDialogActionsAndFallbacks() {
        login("fb-token-ivan");
        PassengerActivity activity = startMain(new Intent());
        // A dialog with a title but no message is not shown at all.
        activity.handleIntentDialog(dialog("dialog_title", "No message"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // dialog_positive_action names the action without its prefix: DIAL becomes
        // Intent.ACTION_DIAL.
        activity.handleIntentDialog(dialog("dialog_message", "Call?", "dialog_positive_uri", "tel:123",
                "dialog_positive_action", "DIAL"));
        click(DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals(Uri.parse("tel:123"), started.getData());

        // From here an intent nothing handles throws, as on a device.
        shadowOf(app).checkActivities(true);
        // Only the backup https URI gets a handling activity, so the nowhere:1 URI stays
        // unhandled.
        Intent backup = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(backup, browser);

        // The positive URI has no handler, so the backup URI opens with ACTION_VIEW in place of
        // the given action.
        activity.handleIntentDialog(dialog("dialog_message", "Open?", "dialog_positive_uri", "nowhere:1",
                "dialog_positive_action", "NOTHING", "dialog_positive_backup_uri", "https://example.org/app"));
        click(DialogInterface.BUTTON_POSITIVE);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(backup.getData(), started.getData());

        // With no backup URI and no handler, the click toasts an error and starts nothing.
        activity.handleIntentDialog(dialog("dialog_message", "Open?", "dialog_positive_uri", "nowhere:1",
                "dialog_positive_action", "NOTHING"));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(toasted(R.string.error_no_suitable_app));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
