package com.telvivik.player.data.announcement;

public final class AnnouncementPrefKeys {
    public static final AnnouncementPrefKeys INSTANCE = new AnnouncementPrefKeys();
    private static final o1.d_2 DIALOGS;
    private static final o1.d_2 HIDE_PROMOS;
    private static final o1.d_2 HOME_BADGE;
    private static final o1.d_2 REMINDERS;
    private static final o1.d_2 STARTUP;

    static {
        // Each key is built once and shared through the getters, so every reader and writer uses
        // the same instance.
        DIALOGS = new o1.d_2("dialogs_enabled");
        STARTUP = new o1.d_2("show_on_startup");
        REMINDERS = new o1.d_2("reminders_enabled");
        HOME_BADGE = new o1.d_2("home_badge_enabled");
        HIDE_PROMOS = new o1.d_2("hide_promos");
    }

    public static o1.d_2 getDIALOGS() {
        return DIALOGS;
    }

    public static o1.d_2 getHIDE_PROMOS() {
        return HIDE_PROMOS;
    }

    public static o1.d_2 getHOME_BADGE() {
        return HOME_BADGE;
    }

    public static o1.d_2 getREMINDERS() {
        return REMINDERS;
    }

    public static o1.d_2 getSTARTUP() {
        return STARTUP;
    }
}
