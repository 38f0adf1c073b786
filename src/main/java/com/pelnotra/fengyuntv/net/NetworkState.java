/*
 * Reports whether the device has a connected active network, showing a short toast when it does
 * not.
 */
package com.pelnotra.fengyuntv.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pelnotra.fengyuntv.R;

/**
 * 判断网络状态
 */
public class NetworkState {
    /**
     * 判断网络连接实际状态
     * @param context 调用该方法的上下文环境
     * @return 真，网络连接成功，假，网络连接失败
     */
    public static boolean networkState(Context context) {
        boolean networkAvailable = false;

        ConnectivityManager connManager = (ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check guards
        // isConnected. Both the null case and the disconnected case show the toast and return
        // false.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            networkAvailable = true;
        }else{
            Toast.makeText(context.getApplicationContext(),
                    R.string.network_not_reachable,
                    Toast.LENGTH_SHORT).show();
        }

        return networkAvailable;
    }
}
