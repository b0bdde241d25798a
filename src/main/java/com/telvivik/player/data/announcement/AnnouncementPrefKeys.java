/*
 * Singleton holder of the five boolean DataStore preference keys for announcement settings. The
 * keys are created once in the static block, and each getter returns that same key object.
 */
package com.telvivik.player.data.announcement;

import androidx.datastore.preferences.core.Preferences;

public final class AnnouncementPrefKeys {
    public static final AnnouncementPrefKeys INSTANCE = new AnnouncementPrefKeys();
    public static final Preferences.Key<Boolean> dialogs;
    public static final Preferences.Key<Boolean> hidePromos;
    public static final Preferences.Key<Boolean> homeBadge;
    public static final Preferences.Key<Boolean> reminders;
    public static final Preferences.Key<Boolean> startup;

    static {
        // These strings are the names under which DataStore saves each value. Renaming one means
        // reads under the new name find nothing that was saved earlier. The field names do not
        // always match the strings: startup, for example, uses show_on_startup.
        dialogs = new Preferences.Key<>("dialogs_enabled");
        startup = new Preferences.Key<>("show_on_startup");
        reminders = new Preferences.Key<>("reminders_enabled");
        homeBadge = new Preferences.Key<>("home_badge_enabled");
        hidePromos = new Preferences.Key<>("hide_promos");
    }

    public static Preferences.Key<Boolean> getDIALOGS() {
        return dialogs;
    }

    public static Preferences.Key<Boolean> getHIDE_PROMOS() {
        return hidePromos;
    }

    public static Preferences.Key<Boolean> getHOME_BADGE() {
        return homeBadge;
    }

    public static Preferences.Key<Boolean> getREMINDERS() {
        return reminders;
    }

    public static Preferences.Key<Boolean> getSTARTUP() {
        return startup;
    }
}
