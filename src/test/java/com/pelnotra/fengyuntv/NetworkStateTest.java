/*
 * Checks that NetworkState.networkState returns true only for a connected active network. In the
 * other two cases, a disconnected network and none at all, it returns false and shows the
 * not-reachable toast. Robolectric's ConnectivityManager shadow sets the active network for each
 * case.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelnotra.fengyuntv.net.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @Test
    public void trueOnlyWithAConnectedNetwork() {
        Application context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network gives true and no toast at all.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkState.networkState(context));
        assertNull(ShadowToast.getLatestToast());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The same network disconnected gives false and the not-reachable toast.
        assertFalse(NetworkState.networkState(context));
        assertEquals(context.getString(R.string.network_not_reachable), ShadowToast.getTextOfLatestToast());

        // With no active network at all, the toast record is cleared first, so the toast checked
        // below must come from this call.
        shadowOf(manager).setActiveNetworkInfo(null);
        ShadowToast.reset();
        assertFalse(NetworkState.networkState(context));
        assertEquals(context.getString(R.string.network_not_reachable), ShadowToast.getTextOfLatestToast());
    }
}
