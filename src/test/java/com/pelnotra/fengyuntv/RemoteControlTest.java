/*
 * Checks how MainActivity answers a remote's keys. Left and Right change the tab and page and stop
 * at both ends, and Up and Down move the selected row on the current page. Enter or Center plays
 * that row and hides the lists, and Back either shows the lists again or asks before exiting. It
 * also checks that stopping the activity releases its player. Each test begins with start() from
 * AppTestBase, with the stub server's lists loaded.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.util.CacheUtils;

import org.junit.Test;

import java.time.Duration;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RemoteControlTest extends AppTestBase {
    @Test
    public void leftAndRightMoveTheTabsAndStopAtBothEnds() {
        MainActivity activity = start();
        // Left on the first tab leaves it current instead of wrapping round to the last.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertCurrentTab(activity, 0);
        for (int page = 1; page < TABS.length; page++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertCurrentTab(activity, page);
        }
        // Right on the last tab, index 6, stays there; Left then moves back one.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertCurrentTab(activity, 6);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertCurrentTab(activity, 5);
    }

    @Test
    public void upAndDownMoveTheSelectedRowAndStopAtBothEnds() {
        MainActivity activity = start();
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP};
        // Expected row after each key: Down stops at row 2 and Up stops at row 0, so the selection
        // wraps at neither end.
        int[] rows = {1, 2, 2, 1, 0, 0};
        assertEquals(0, list(activity, 0).getSelectedItemPosition());
        for (int i = 0; i < keys.length; i++) {
            press(activity, keys[i]);
            assertEquals(rows[i], list(activity, 0).getSelectedItemPosition());
        }
        // Another page keeps its own row.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, list(activity, 1).getSelectedItemPosition());
        assertEquals(0, list(activity, 0).getSelectedItemPosition());
    }

    @Test
    public void enterPlaysTheSelectedStreamAndShowsTheListsAgain() {
        MainActivity activity = start();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_ENTER);
        // Read by reflection from the view: the player now holds the second row's URL and is
        // playing.
        IjkMediaPlayer player = player(activity);
        assertEquals("http://media-server.example:812/live/finance.m3u8", player.getDataSource());
        assertTrue(player.isPlaying());
        assertListsShown(activity, false);
        // The play report reaches the server asynchronously, so the test waits for it.
        waitFor(() -> server.channels.size() == 1);
        JsonObject report = server.channels.get(0);
        // Page 0's row 1 is stream 4. The report also carries Typeid 1 and the device id kept
        // under appmark.
        assertEquals(4, report.get("Streamid").getAsInt());
        assertEquals(1, report.get("Typeid").getAsInt());
        assertEquals(CacheUtils.getString(activity, "appmark", ""), report.get("Deviceid").getAsString());

        // Within a second a second Enter does nothing; after it, Enter shows the lists.
        press(activity, KeyEvent.KEYCODE_ENTER);
        assertListsShown(activity, false);
        // Moves the looper's clock one second, so the next Enter is acted on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(activity, KeyEvent.KEYCODE_ENTER);
        assertListsShown(activity, true);

        // Center plays too, and Back shows the lists without a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertListsShown(activity, false);
        // Back during play only shows the lists. The exit question is kept for when the lists
        // already show.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertListsShown(activity, true);
        assertNull(dialogMessage());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = start();
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("确认退出？", dialogMessage());
        // The negative answer closes the dialog and keeps the activity running, and the next Back
        // asks again.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialogMessage());
        assertFalse(activity.isFinishing());

        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("确认退出？", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopReleasesThePlayerAndResumeResets() {
        MainActivity activity = start();
        press(activity, KeyEvent.KEYCODE_ENTER);
        IjkMediaPlayer player = player(activity);
        // Pausing and then stopping the activity must stop the held player and drop the view's
        // reference to it.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        assertNull(player(activity));
        // Restarting and resuming make no new player; one is made only when a stream is played
        // again.
        controller.restart().resume();
        assertNull(player(activity));
    }

    private static void assertListsShown(MainActivity activity, boolean shown) {
        // Playing hides the view ll_top and the pager with GONE, and showing the lists makes both
        // VISIBLE.
        int visibility = shown ? View.VISIBLE : View.GONE;
        assertEquals(visibility, activity.findViewById(R.id.ll_top).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.vp).getVisibility());
    }

    private static void assertCurrentTab(MainActivity activity, int page) {
        // Only the color marks the current tab: green for it and white for every other. The pager
        // must be on the same page.
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(activity.getResources().getColor(i == page ? R.color.green : R.color.white),
                    ((TextView) activity.findViewById(TABS[i])).getCurrentTextColor());
        }
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
    }
}
