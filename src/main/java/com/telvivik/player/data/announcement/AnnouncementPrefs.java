/*
 * Immutable value holding the five announcement settings, with value-based equality. Two instances
 * are equal only when all five flags match. hashCode folds the flags in the same order that equals
 * checks them, so equal instances always hash alike.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementPrefs {
    public static final int $stable = 0;
    private final boolean dialogsEnabled;
    private final boolean hidePromos;
    private final boolean homeBadgeEnabled;
    private final boolean remindersEnabled;
    private final boolean showOnStartup;

    /**
     * Arguments arrive as dialogs, startup, reminders, home badge, hide promos. This differs from
     * the alphabetical getter order, so callers must pass the flags in the constructor's order.
     */
    public AnnouncementPrefs(boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        this.dialogsEnabled = z;
        this.showOnStartup = z2;
        this.remindersEnabled = z3;
        this.homeBadgeEnabled = z4;
        this.hidePromos = z5;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnouncementPrefs)) {
            return false;
        }
        AnnouncementPrefs announcementPrefs = (AnnouncementPrefs) other;
        if (this.dialogsEnabled != announcementPrefs.dialogsEnabled) {
            return false;
        }
        if (this.showOnStartup != announcementPrefs.showOnStartup) {
            return false;
        }
        if (this.remindersEnabled != announcementPrefs.remindersEnabled) {
            return false;
        }
        if (this.homeBadgeEnabled != announcementPrefs.homeBadgeEnabled) {
            return false;
        }
        return this.hidePromos == announcementPrefs.hidePromos;
    }

    public final int hashCode() {
        // Each flag adds 1231 when true and 1237 when false, folded as h*31 plus the next flag in
        // constructor order. For example, all false gives 1237 × 954305 = 1180475285, which stays
        // within int range.
        return ((((((((this.dialogsEnabled ? 1231 : 1237) * 31) + (this.showOnStartup ? 1231 : 1237)) * 31) + (this.remindersEnabled ? 1231 : 1237)) * 31) + (this.homeBadgeEnabled ? 1231 : 1237)) * 31) + (this.hidePromos ? 1231 : 1237);
    }

    public final boolean getDialogsEnabled() {
        return this.dialogsEnabled;
    }

    public final boolean getHidePromos() {
        return this.hidePromos;
    }

    public final boolean getHomeBadgeEnabled() {
        return this.homeBadgeEnabled;
    }

    public final boolean getRemindersEnabled() {
        return this.remindersEnabled;
    }

    public final boolean getShowOnStartup() {
        return this.showOnStartup;
    }

    public final String toString() {
        boolean z = this.dialogsEnabled;
        boolean z2 = this.showOnStartup;
        boolean z3 = this.remindersEnabled;
        boolean z4 = this.homeBadgeEnabled;
        boolean z5 = this.hidePromos;
        // The text starts with Prefs( rather than the full class name.
        StringBuilder sb = new StringBuilder("Prefs(dialogsEnabled=");
        sb.append(z);
        sb.append(", showOnStartup=");
        sb.append(z2);
        sb.append(", remindersEnabled=");
        sb.append(z3);
        sb.append(", homeBadgeEnabled=");
        sb.append(z4);
        sb.append(", hidePromos=");
        sb.append(z5);
        sb.append(")");
        return sb.toString();
    }
}
