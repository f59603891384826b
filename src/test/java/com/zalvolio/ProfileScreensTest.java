package com.zalvolio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvolio.models.Trip;
import com.zalvolio.profiles.EditTripFragment;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Helpers of the main screen's tests: find what it shows, fill in and submit the trip editor. */
public abstract class ProfileScreensTest extends AppTest {
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    /** Spinners tell their listener on layout, as Android does, not at once on setSelection. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void shadowSpinnerSelection() {
        System.clearProperty(REAL_SPINNERS);
    }

    /** Waits until the screen shows a fragment of the given type and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        idle();
        await(() -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Maria's four trips, once her driver section has listed them. */
    @SuppressWarnings("unchecked")
    protected static ArrayAdapter<Trip> mariasTrips(StickyListHeadersListView listView) {
        ArrayAdapter<Trip> rows = (ArrayAdapter<Trip>) listView.getAdapter();
        await(() -> rows.getCount() == 4);
        return rows;
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Fragment f, int id) {
        return (V) f.getView().findViewById(id);
    }

    protected static void click(Fragment f, int id) {
        view(f, id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the price into an opened trip editor and presses its submit button. */
    protected static void submit(EditTripFragment f, String price) {
        idle();
        ((TextView) view(f, R.id.trip_price)).setText(price);
        click(f, R.id.trip_submit);
    }

    /** A field the app keeps to itself (fragment state and arguments). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }
}
