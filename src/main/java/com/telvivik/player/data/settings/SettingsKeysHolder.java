/*
 * Central table of DataStore preference keys. Each key pairs a stored name with its value type,
 * and static getters hand out the single shared instances so readers and writers address the same
 * entry. An INSTANCE singleton exists as well, though every getter is static and needs no
 * instance.
 */
package com.telvivik.player.data.settings;

import androidx.datastore.preferences.core.Preferences;

public final class SettingsKeysHolder {
    public static final SettingsKeysHolder INSTANCE = new SettingsKeysHolder();
    /**
     * The string is the name under which the value is persisted. Changing it leaves values saved
     * under the old name unread.
     */
    private static final Preferences.Key<String> MOVIES_FOCUSED_UID = new Preferences.Key<>("movies_focused_uid");
    /**
     * The only Boolean-typed key in this table; every other key holds a String.
     */
    private static final Preferences.Key<Boolean> VOD_AUTO_PLAY = new Preferences.Key<>("vod_auto_play");
    private static final Preferences.Key<String> SERIES_FOCUSED_UID = new Preferences.Key<>("series_focused_uid");
    private static final Preferences.Key<String> LIVE_CATEGORY_ID = new Preferences.Key<>("live_category_id");
    private static final Preferences.Key<String> LAST_SCREEN = new Preferences.Key<>("last_screen");
    /**
     * The name is plural, but the key type allows only a single String value, so any set of uids
     * has to be encoded into one string by its writer.
     */
    private static final Preferences.Key<String> MULTIVIEW_UIDS = new Preferences.Key<>("multiview_uids");
    private static final Preferences.Key<String> RECALL_PREV_UID = new Preferences.Key<>("recall_prev_uid");

    public static Preferences.Key<String> getLastScreenKey() {
        return LAST_SCREEN;
    }

    public static Preferences.Key<String> getLiveCategoryIdKey() {
        return LIVE_CATEGORY_ID;
    }

    public static Preferences.Key<Boolean> getVodAutoPlayKey() {
        return VOD_AUTO_PLAY;
    }

    public static Preferences.Key<String> getMoviesFocusedUidKey() {
        return MOVIES_FOCUSED_UID;
    }

    public static Preferences.Key<String> getMultiviewUidsKey() {
        return MULTIVIEW_UIDS;
    }

    public static Preferences.Key<String> getRecallPrevUidKey() {
        return RECALL_PREV_UID;
    }

    public static Preferences.Key<String> getSeriesFocusedUidKey() {
        return SERIES_FOCUSED_UID;
    }

    // The keys SettingsRepository2.saveToken/saveId/saveUid write; no other file names them.
    private static final Preferences.Key<String> TOKEN = new Preferences.Key<>("token");
    private static final Preferences.Key<String> ID = new Preferences.Key<>("id");
    private static final Preferences.Key<String> UID = new Preferences.Key<>("uid");

    /**
     * Unlike the getters above, these drop the get prefix; each call still returns the same shared
     * key.
     */
    public static Preferences.Key<String> tokenKey() {
        return TOKEN;
    }

    public static Preferences.Key<String> idKey() {
        return ID;
    }

    public static Preferences.Key<String> uidKey() {
        return UID;
    }
}
