/*
 * Four health-check outcomes, with $ENTRIES built once from values().
 */
package com.telvivik.player.data.network;

public enum HealthStatus {
    OK,
    WARN,
    FAIL,
    SKIPPED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
