/*
 * Reads and writes the announcement settings kept in a preferences DataStore that is obtained from
 * the context. The prefs flow wraps the store's data in a MappedFlow built once in the
 * constructor. Each setter is a suspending call that runs PreferencesKt.edit with an update object
 * carrying the new flag.
 */
package com.telvivik.player.data.announcement;

import android.content.Context;

import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class AnnouncementPrefsRepository {
    public static final int $stable = 8;
    private final Context context;
    private final Flow<AnnouncementPrefs> prefs;

    public AnnouncementPrefsRepository(Context context) {
        this.context = context;
        // The store is looked up here only to build the flow. The context is kept so that every
        // setter can look the store up again.
        Flow flow = AnnouncementPrefs2Kt.getAnnouncementPrefsStore(context).getData();
        this.prefs = new MappedFlow(flow);
    }

    public final Flow<AnnouncementPrefs> getPrefs() {
        return this.prefs;
    }

    public final Object setDialogsEnabled(boolean z, Continuation continuation) {
        // Each setter looks up the store again and passes the update class that writes its own key;
        // class names do not follow setter names, so reminders uses SaveAnnouncementFlag and
        // startup uses SaveAnnouncementOptionFlag.
        return PreferencesKt.edit(AnnouncementPrefs2Kt.getAnnouncementPrefsStore(this.context), new SetPrimaryPreference(z), continuation);
    }

    public final Object setHidePromos(boolean z, Continuation continuation) {
        // edit applies the update as one atomic read-modify-write and suspends until the change is
        // written.
        return PreferencesKt.edit(AnnouncementPrefs2Kt.getAnnouncementPrefsStore(this.context), new SetSecondaryPreference(z), continuation);
    }

    public final Object setHomeBadgeEnabled(boolean z, Continuation continuation) {
        // The result of edit is returned directly, so it may be the suspension marker while the
        // write is still pending.
        return PreferencesKt.edit(AnnouncementPrefs2Kt.getAnnouncementPrefsStore(this.context), new SetTertiaryPreference(z), continuation);
    }

    public final Object setRemindersEnabled(boolean z, Continuation continuation) {
        return PreferencesKt.edit(AnnouncementPrefs2Kt.getAnnouncementPrefsStore(this.context), new SaveAnnouncementFlag(z), continuation);
    }

    public final Object setShowOnStartup(boolean z, Continuation continuation) {
        return PreferencesKt.edit(AnnouncementPrefs2Kt.getAnnouncementPrefsStore(this.context), new SaveAnnouncementOptionFlag(z), continuation);
    }
}
