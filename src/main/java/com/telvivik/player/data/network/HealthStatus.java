package com.telvivik.player.data.network;

/**
 * Reordering these constants changes their ordinals and the order of values().
 */
public enum HealthStatus {
    OK,
    WARN,
    FAIL,
    SKIPPED;

    private static final E3.a_2 $ENTRIES = new E3.b_2(values());
}
