/*
 * Checks MainActivity's five stream pages against the stub server: while it runs, each page lists
 * just the streams of the type it asks for, in order; once it is stopped, no page gets an adapter.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.host.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class StreamListTest extends AppTestBase {

    @Test
    public void eachPageShowsTheStreamsOfItsType() {
        MainActivity activity = start();
        // Pages TV, Movie, Sport, 综合 and Other ask for types 2, 3, 1, 4 and 5.
        assertEquals(Arrays.asList("新闻频道", "财经频道", "纪录频道"), names(list(activity, 0)));
        assertEquals(Arrays.asList("电影一台", "电影二台"), names(list(activity, 1)));
        assertEquals(Arrays.asList("体育一台", "体育二台"), names(list(activity, 2)));
        assertEquals(Arrays.asList("综艺频道", "少儿频道"), names(list(activity, 3)));
        assertEquals(Arrays.asList("音乐频道", "戏曲频道"), names(list(activity, 4)));
    }

    @Test
    public void aFailedRequestLeavesThePageEmpty() throws Exception {
        // Once the shared server is stopped, every stream request the new activity sends goes
        // unanswered.
        StubServer.stop();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            runFor(1000);
            for (int page = 0; page < 5; page++) {
                assertNull(list(activity, page).getAdapter());
            }
        } finally {
            // stop cleared the running instance, so this builds a fresh server on port 812 for the
            // tests that follow, even when an assertion above failed.
            StubServer.start();
        }
    }
}
