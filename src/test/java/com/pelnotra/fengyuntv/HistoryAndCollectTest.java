/*
 * Drives MainActivity by key presses against the stub server to check the History and Collect
 * pages. A played stream goes into the history table and to the top of page 5, with no second row
 * when it is played again. Menu on a row asks to collect or uncollect it, and page 6 mirrors the
 * collect table. Each test then starts a fresh activity to show both lists come back from their
 * databases, and plays a stream from the rebuilt page.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.core.ResOnLineStream;
import com.pelnotra.fengyuntv.dbutil.CollectDBAdapter;
import com.pelnotra.fengyuntv.dbutil.HistoryDBAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryAndCollectTest extends AppTestBase {

    @Test
    public void playedStreamsGoToTheTopOfHistoryOnceAndStay() {
        MainActivity activity = start();
        // The three plays go to the first row, the second row, then the first again. So the first
        // row ends on top once, above the second.
        playAndReturn(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        playAndReturn(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        playAndReturn(activity);
        List<String> expected = Arrays.asList("新闻频道", "财经频道");
        assertEquals(expected, names(list(activity, 5)));
        // The table must hold the same order as the page, newest first.
        HistoryDBAdapter table = new HistoryDBAdapter(activity).open();
        assertEquals(expected, tableNames(table.query()));
        table.close();

        // A fresh activity has only the database to rebuild History from.
        activity.finish();
        activity = start();
        assertEquals(expected, names(list(activity, 5)));
        // Cleared so that the one report counted below comes from the play on the History page.
        server.channels.clear();
        // Five Right presses move from page 0 to the History page, index 5.
        for (int i = 0; i < 5; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_ENTER);
        // The top History row plays its own URL, and its play report carries stream id 3.
        assertEquals("http://media-server.example:812/live/news.m3u8",
                player(activity).getDataSource());
        waitFor(() -> server.channels.size() == 1);
        assertEquals(3, server.channels.get(0).get("Streamid").getAsInt());
    }

    @Test
    public void menuCollectsAndUncollectsTheSelectedStream() {
        MainActivity activity = start();
        // Menu on page 0's first row asks to collect it. The negative button must leave the
        // collect table empty.
        press(activity, KeyEvent.KEYCODE_MENU);
        assertEquals("确认收藏新闻频道？", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(), collected(activity));

        press(activity, KeyEvent.KEYCODE_MENU);
        answer(DialogInterface.BUTTON_POSITIVE);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_MENU);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The row collected last comes first, on the page as in the table.
        assertEquals(Arrays.asList("财经频道", "新闻频道"), collected(activity));

        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_MENU);
        // Menu on a row already collected asks to uncollect it instead. Only the positive answer
        // removes it.
        assertEquals("取消收藏新闻频道？", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("财经频道", "新闻频道"), collected(activity));
        press(activity, KeyEvent.KEYCODE_MENU);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("财经频道"), collected(activity));

        activity.finish();
        activity = start();
        assertEquals(Arrays.asList("财经频道"), collected(activity));
        // The History page is empty: Menu there shows nothing.
        for (int i = 0; i < 5; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // The fresh activity's History page has no rows, so Menu must bring up no dialog.
        press(activity, KeyEvent.KEYCODE_MENU);
        assertNull(dialogMessage());
        // One more Right reaches the Collect page, whose only row plays the stream that stayed
        // collected.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_ENTER);
        assertEquals("http://media-server.example:812/live/finance.m3u8",
                player(activity).getDataSource());
    }

    /** Plays the selected stream and shows the lists again, a second apart as Enter needs. */
    private static void playAndReturn(MainActivity activity) {
        // The first Enter plays and hides the lists; the second brings them back, so the next key
        // acts on a list again.
        for (int i = 0; i < 2; i++) {
            press(activity, KeyEvent.KEYCODE_ENTER);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The Collect page's names, after checking that its table holds the same. */
    private static List<String> collected(MainActivity activity) {
        // Opens the table directly, so this check does not depend on how the page loads its rows.
        CollectDBAdapter table = new CollectDBAdapter(activity).open();
        List<String> names = tableNames(table.query());
        table.close();
        assertEquals(names, names(list(activity, 6)));
        return names;
    }

    private static List<String> tableNames(List<ResOnLineStream> streams) {
        List<String> names = new ArrayList<>();
        for (ResOnLineStream stream : streams) {
            names.add(stream.getName());
        }
        return names;
    }
}
