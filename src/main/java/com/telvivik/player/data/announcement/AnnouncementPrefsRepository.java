package com.telvivik.player.data.announcement;

import android.content.Context;

import settings.DialogsToggle;
import settings.HidePromosToggle;
import settings.HomeBadgeToggle;
import settings.RemindersToggle;
import settings.StartupToggle;

public final class AnnouncementPrefsRepository {
    public static final int $stable = 8;
    private final Context context;
    private final Z3.h_2 prefs;

    public AnnouncementPrefsRepository(Context context) {
        this.context = context;
        // The flow is read once here and shared; every collector of prefs sees values mapped
        // through MappedFlow.
        Z3.h_2 flow = ((k1.h_2) ((k1.L_2) AnnouncementPrefsCompanion.getAnnouncementPrefsStore(context)).e).l();
        this.prefs = new MappedFlow(flow);
    }

    public final Z3.h_2 getPrefs() {
        return this.prefs;
    }

    public final Object setDialogsEnabled(boolean z, DialogsToggle continuation) {
        // Each setter looks up the store again and passes its own update class; class names do not
        // follow setter names, so reminders uses SetTertiaryPreference and startup uses
        // SetSecondaryPreference.
        return app.player.ui.D_2.k(AnnouncementPrefsCompanion.getAnnouncementPrefsStore(this.context), new SetPrimaryPreference(z, null), continuation);
    }

    public final Object setHidePromos(boolean z, HidePromosToggle continuation) {
        return app.player.ui.D_2.k(AnnouncementPrefsCompanion.getAnnouncementPrefsStore(this.context), new SaveAnnouncementOptionFlag(z, null), continuation);
    }

    public final Object setHomeBadgeEnabled(boolean z, HomeBadgeToggle continuation) {
        return app.player.ui.D_2.k(AnnouncementPrefsCompanion.getAnnouncementPrefsStore(this.context), new SaveAnnouncementFlag(z, null), continuation);
    }

    public final Object setRemindersEnabled(boolean z, RemindersToggle continuation) {
        return app.player.ui.D_2.k(AnnouncementPrefsCompanion.getAnnouncementPrefsStore(this.context), new SetTertiaryPreference(z, null), continuation);
    }

    public final Object setShowOnStartup(boolean z, StartupToggle continuation) {
        return app.player.ui.D_2.k(AnnouncementPrefsCompanion.getAnnouncementPrefsStore(this.context), new SetSecondaryPreference(z, null), continuation);
    }
}
