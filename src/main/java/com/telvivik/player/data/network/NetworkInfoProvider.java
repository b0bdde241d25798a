/*
 * Reports the device's active network as a NetworkStatus, asking the Android ConnectivityManager
 * afresh on each call. If the service cannot be obtained, no network is active or its capabilities
 * are null, it returns every flag false and transport "Unknown". Otherwise the transport label and
 * the internet, VPN and validated flags come from the active network's capabilities.
 */
package com.telvivik.player.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkInfoProvider {

    private final Context context;

    public NetworkInfoProvider(Context context) {
        this.context = context;
    }

    public final NetworkStatus getNetworkInfo() {
        Object systemService = this.context.getSystemService("connectivity");
        ConnectivityManager manager;
        if (systemService instanceof ConnectivityManager) {
            manager = (ConnectivityManager) systemService;
        } else {
            manager = null;
        }

        // Stays "Unknown" when the network uses none of the three transports checked below.
        String transport = "Unknown";
        if (manager == null) {
            return new NetworkStatus(false, false, "Unknown", false);
        }

        Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                // 3 = Ethernet, 1 = Wi-Fi, 0 = cellular transport
                if (capabilities.hasTransport(3)) {
                    transport = "Ethernet";
                } else if (capabilities.hasTransport(1)) {
                    transport = "Wi-Fi";
                } else if (capabilities.hasTransport(0)) {
                    transport = "Cellular";
                }
                // 12 = internet capability, 4 = VPN transport, 16 = validated
                return new NetworkStatus(capabilities.hasCapability(12), capabilities.hasTransport(4), transport,
                        capabilities.hasCapability(16));
            }
        }

        return new NetworkStatus(false, false, "Unknown", false);
    }

    public static final int $stable = 8;
}
