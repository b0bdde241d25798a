package com.telvivik.player.data.settings;

import prefs.PreferenceKey;

/**
 * Each key is created once and shared. Callers reach the keys through the static getters, not
 * through INSTANCE.
 */
public final class SettingsKeysHolder {
    public static final SettingsKeysHolder INSTANCE = new SettingsKeysHolder();
    /**
     * These strings are the stored key names. Renaming one leaves values saved under the old name
     * unreachable.
     */
    private static final PreferenceKey MOVIES_FOCUSED_UID = new PreferenceKey("movies_focused_uid");
    private static final PreferenceKey SERIES_FOCUSED_UID = new PreferenceKey("series_focused_uid");
    private static final PreferenceKey LIVE_CATEGORY_ID = new PreferenceKey("live_category_id");
    private static final PreferenceKey LAST_SCREEN = new PreferenceKey("last_screen");
    private static final PreferenceKey MULTIVIEW_UIDS = new PreferenceKey("multiview_uids");
    private static final PreferenceKey RECALL_PREV_UID = new PreferenceKey("recall_prev_uid");

    public static PreferenceKey getLastScreenKey() {
        return LAST_SCREEN;
    }

    public static PreferenceKey getLiveCategoryIdKey() {
        return LIVE_CATEGORY_ID;
    }

    public static PreferenceKey getMoviesFocusedUidKey() {
        return MOVIES_FOCUSED_UID;
    }

    public static PreferenceKey getMultiviewUidsKey() {
        return MULTIVIEW_UIDS;
    }

    public static PreferenceKey getRecallPrevUidKey() {
        return RECALL_PREV_UID;
    }

    public static PreferenceKey getSeriesFocusedUidKey() {
        return SERIES_FOCUSED_UID;
    }
}
