/*
 * Reports whether the device has network connectivity by posting booleans to the shared
 * FantasyKingApp.networkState. On Android O and later it registers a default-network callback that
 * posts true when a network becomes available and false when it is lost; older versions check the
 * active network once and post a single result. Any exception during setup posts false.
 */
package com.belnebex.mydreamteam.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

/**
 * Checks network availability and publishes it to FantasyKingApp.networkState.
 */
public class CheckNetwork {
    Context context;

    /**
     * Only the O-and-later branch uses this stored context; the older branch uses the application
     * context instead.
     */
    public CheckNetwork(Context context) {
        this.context = context;
    }

    public void registerNetworkCallback() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        FantasyKingApp.networkState.postValue(true);
                    }

                    @Override
                    public void onLost(Network network) {
                        FantasyKingApp.networkState.postValue(false);
                    }
                });
            } else {
                // Older API levels: report the current state once
                ConnectivityManager connectivityManager = (ConnectivityManager) FantasyKingApp.Companion.applicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network counts as offline, and checking it first keeps
                // isConnected() from running on null.
                if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                    FantasyKingApp.networkState.postValue(false);
                } else {
                    FantasyKingApp.networkState.postValue(true);
                }
            }
        } catch (Exception e) {
            FantasyKingApp.networkState.postValue(false);
        }
    }
}
