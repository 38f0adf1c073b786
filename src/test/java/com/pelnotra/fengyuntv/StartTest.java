/*
 * Checks what MainActivity shows and sends at start. There are seven tabs with fixed titles, the
 * first colored as current, backed by seven fragments in a fixed order. It also sends a start
 * report to the server whose device id stays the same from one start to the next.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelnotra.fengyuntv.activity.MainActivity;
import com.pelnotra.fengyuntv.fragment.ChildFragment;
import com.pelnotra.fengyuntv.fragment.CollectFragment;
import com.pelnotra.fengyuntv.fragment.HistoryFragment;
import com.pelnotra.fengyuntv.fragment.MovieFragment;
import com.pelnotra.fengyuntv.fragment.OtherFragment;
import com.pelnotra.fengyuntv.fragment.SportFragment;
import com.pelnotra.fengyuntv.fragment.TVFragment;
import com.pelnotra.fengyuntv.util.CacheUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void showsTheSevenTabsAndPages() {
        MainActivity activity = start();
        String[] titles = {"TV", "Movie", "Sport", "综合", "Other", "History", "Collect"};
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = (TextView) activity.findViewById(TABS[i]);
            assertEquals(titles[i], tab.getText().toString());
            assertEquals(activity.getResources().getColor(i == 0 ? R.color.green : R.color.white),
                    tab.getCurrentTextColor());
        }
        // Pages are created in this order, and the other tests reach pages by index on that basis:
        // 5 is History and 6 is Collect.
        List<Class<?>> expected = Arrays.<Class<?>>asList(TVFragment.class, MovieFragment.class,
                SportFragment.class, ChildFragment.class, OtherFragment.class, HistoryFragment.class,
                CollectFragment.class);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(expected.size(), fragments.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), fragments.get(i).getClass());
        }
    }

    @Test
    public void reportsTheStartWithTheDeviceIdItKeeps() {
        MainActivity first = start();
        // The start report reaches the server asynchronously, so the test waits for it.
        waitFor(() -> server.starts.size() == 1);
        JsonObject report = server.starts.get(0);
        assertEquals(1, report.get("Typeid").getAsInt());
        String deviceId = report.get("Deviceid").getAsString();
        // The id sent must equal the one the app stored under appmark.
        assertEquals(deviceId, CacheUtils.getString(first, "appmark", ""));
        first.finish();

        // A second start must send the same id, so the stored one is reused rather than made anew.
        start();
        waitFor(() -> server.starts.size() == 2);
        assertEquals(deviceId, server.starts.get(1).get("Deviceid").getAsString());
    }
}
