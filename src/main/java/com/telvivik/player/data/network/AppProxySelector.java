/*
 * Picks the proxy for every outgoing connection from the shared NetworkConfig, and logs
 * connections that fail. When no proxy is configured, select hands back the shared DIRECT list,
 * which holds only Proxy.NO_PROXY.
 */
package com.telvivik.player.data.network;

import android.util.Log;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * [AppProxySelector] decides the proxy for each outgoing HTTP request based on
 * the live [NetworkConfig].
 */
public final class AppProxySelector extends ProxySelector {

    public static final int $stable = 8;
    private static final String TAG = "AppProxy";
    public static final AppProxySelectorCompanion Companion = new AppProxySelectorCompanion();
    private final NetworkConfig config;
    /**
     * Built once in the static block as a single-element read-only list, so every caller can share
     * it.
     */
    private static final List<Proxy> DIRECT;

    public AppProxySelector(NetworkConfig config) {
        this.config = config;
    }

    @Override
    public final List select(URI uri) {
        // Read on every call rather than cached, so a proxy change in the config applies to the
        // next connection without rebuilding the selector.
        Proxy proxy = this.config.proxy();
        List result;
        if (proxy != null) {
            result = CollectionsKt.listOf(proxy);
        } else {
            result = DIRECT;
        }

        return result;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException error) {
        String errorName;
        if (error != null) {
            errorName = error.getClass().getSimpleName();
        } else {
            errorName = null;
        }

        // A null error is logged as "unknown", and the message carries only the exception's class
        // name.
        if (errorName == null) {
            errorName = "unknown";
        }

        StringBuilder message = new StringBuilder("Proxy connection failed (");
        message.append(errorName);
        message.append(")");
        Log.w(TAG, message.toString());
    }

    static {
        DIRECT = CollectionsKt.listOf(Proxy.NO_PROXY);
    }
}
