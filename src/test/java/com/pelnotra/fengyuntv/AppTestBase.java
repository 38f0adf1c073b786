package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.host.StubServer;
import com.pelnotra.fengyuntv.util.CacheUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs MainActivity as a TV does, out of touch mode, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.starts.clear();
        server.channels.clear();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The server's version 2 was answered before, so no update dialog comes up.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "lastversion", "2");
    }

    /** Builds and shows MainActivity and waits for its five stream lists. */
    protected MainActivity start() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (int page = 0; page < 5; page++) {
                    if (list(activity, page).getCount() == 0) {
                        return false;
                    }
                }
                return true;
            }
        });
        return activity;
    }

    /** Runs the main looper until condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static ListView list(MainActivity activity, int page) {
        return (ListView) activity.getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.lv);
    }

    protected static void press(MainActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
