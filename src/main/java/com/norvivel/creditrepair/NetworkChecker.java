/*
 * Reports whether the device has a usable network connection. getInstance stores the application
 * context in a static field and returns the single shared instance. isOnline then asks
 * ConnectivityManager through that context, so getInstance must run before isOnline.
 */
package com.norvivel.creditrepair;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

    private static NetworkChecker instance = new NetworkChecker();
    private static Context appContext;

    private ConnectivityManager connectivityManager;
    private boolean connected = false;

    public static NetworkChecker getInstance(Context ctx) {
        // Keeps the application context rather than the caller's activity, so the static field
        // does not hold on to an activity.
        appContext = ctx.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            assert connectivityManager != null;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Online only when all three conditions hold: there is an active network, it is
            // available and it is connected.
            connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // Reached only after an exception; it returns the last stored result, which is false if no
        // check has ever succeeded.
        return connected;
    }
}
