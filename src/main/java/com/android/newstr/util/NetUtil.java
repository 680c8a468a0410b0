/*
 * Reports whether the device is online and on which kind of network, asking ConnectivityManager
 * through the application that WrapperApplicationManager holds.
 */
package com.android.newstr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlara.sdkwrapper.WrapperApplicationManager;

public class NetUtil {
    /**
     * The type of the connected network (ConnectivityManager.TYPE_...), or -1 when offline.
     */
    public static int getNetWorkState() {
        ConnectivityManager cm = (ConnectivityManager) WrapperApplicationManager.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network and one that is not yet connected both count as offline, so the
        // result is either -1 or a real type constant.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
