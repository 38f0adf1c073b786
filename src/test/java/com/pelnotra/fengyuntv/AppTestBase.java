package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.host.StubServer;
import com.pelnotra.fengyuntv.util.CacheUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** Runs MainActivity as a TV does, out of touch mode, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Tab views in page order: TABS[i] is the tab for page i.
     */
    protected static final int[] TABS = {R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05,
            R.id.tv_06, R.id.tv_07};
    protected StubServer server;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The records are cleared so each test sees only the reports it causes.
        server.starts.clear();
        server.channels.clear();
        server.files.clear();
        // ListView rows keep a selection only out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The server's version 2 was answered before, so no update dialog comes up.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "lastversion", "2");
    }

    /** Builds and shows MainActivity and waits for its five stream lists. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Only the five stream pages are filled from the server; History and Collect may stay
        // empty.
        waitFor(() -> {
            for (int page = 0; page < 5; page++) {
                if (list(activity, page).getCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }

    /** Runs the main looper until condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", run(10000, condition));
    }

    /** Runs the main looper for millis, as answers that are not awaited come in. */
    protected static void runFor(long millis) {
        run(millis, () -> false);
    }

    private static boolean run(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                // The sleep gives the network threads time; idle then runs the callbacks they
                // posted to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met on the last pass still counts.
        return condition.getAsBoolean();
    }

    protected static ListView list(MainActivity activity, int page) {
        // The manager keeps the fragments in page order, as StartTest checks.
        return (ListView) activity.getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.lv);
    }

    /** The message of the dialog that shows, or null when none does. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a button of the dialog that shows, such as DialogInterface.BUTTON_POSITIVE. */
    protected static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the click posted, such as the dialog closing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void press(MainActivity activity, int keyCode) {
        // Both down and up are sent, since a handler may act on either.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player that VideoPlayerIJK holds, or null when none. */
    protected static IjkMediaPlayer player(MainActivity activity) {
        // Reads the private field by its name, so renaming it in VideoPlayerIJK breaks this.
        return ReflectionHelpers.getField(activity.findViewById(R.id.vd), "mMediaPlayer");
    }

    /** The names the rows show. */
    protected static List<String> names(ListView lv) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Rows are built from the adapter, not read from the screen, so rows out of view count
            // too; each row must be a TextView.
            names.add(((TextView) adapter.getView(i, null, lv)).getText().toString());
        }
        return names;
    }
}
