/*
 * Opens one of eleven clear-data confirmations. spec picks the title and message, and each request
 * carries a SettingsActions bound to serverMonitor with its own action code. invoke deletes
 * nothing itself: it only passes the ConfirmRequest to onConfirm, and the bound SettingsActions
 * holds the work.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearCacheAction implements Function0 {
    public final int spec;
    public final Function1 onConfirm;
    public final SettingsViewModel serverMonitor;

    public ClearCacheAction(Function1 function1, SettingsViewModel settingsViewModel, int i) {
        this.spec = i;
        this.onConfirm = function1;
        this.serverMonitor = settingsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Action codes by case: 0→12 (image cache); 1→11 and default→8 (same EPG wording); 2→9 and
        // 3→16 (both titled metadata cache); 4→6 (favorites); 5→22 (all watch history); 6→14
        // (failed recordings); 7→5 (movie history); 8→15 (series history); 9→10 (Live TV memory).
        switch (this.spec) {
            case 0:
                this.onConfirm.invoke(new ConfirmRequest("Clear image cache?", "Posters and logos will reload from the network.", "Clear", new SettingsActions(this.serverMonitor, 12)));
                return Unit.INSTANCE;
            case 1:
                // This case has the same text as the default branch but binds code 11 instead of
                // 8, so a dialog's wording alone does not tell which action it carries.
                this.onConfirm.invoke(new ConfirmRequest("Clear EPG cache?", "All cached programme data will be removed.", "Clear", new SettingsActions(this.serverMonitor, 11)));
                return Unit.INSTANCE;
            case 2:
                // Cases 2 and 3 share a title but differ in message and in code (9 versus 16).
                this.onConfirm.invoke(new ConfirmRequest("Clear metadata cache?", "Ratings, posters and cast will be re-fetched.", "Clear", new SettingsActions(this.serverMonitor, 9)));
                return Unit.INSTANCE;
            case 3:
                this.onConfirm.invoke(new ConfirmRequest("Clear metadata cache?", "All cached IMDb data will be re-fetched over time.", "Clear", new SettingsActions(this.serverMonitor, 16)));
                return Unit.INSTANCE;
            case 4:
                this.onConfirm.invoke(new ConfirmRequest("Clear all favorites?", "This can't be undone.", "Clear", new SettingsActions(this.serverMonitor, 6)));
                return Unit.INSTANCE;
            case 5:
                this.onConfirm.invoke(new ConfirmRequest("Clear all watch history?", "Movies and episodes will no longer resume.", "Clear", new SettingsActions(this.serverMonitor, 22)));
                return Unit.INSTANCE;
            case 6:
                this.onConfirm.invoke(new ConfirmRequest("Clear failed recordings?", "Failed entries are removed; completed recordings are kept.", "Clear", new SettingsActions(this.serverMonitor, 14)));
                return Unit.INSTANCE;
            case 7:
                this.onConfirm.invoke(new ConfirmRequest("Clear movie history?", "Resume positions for all movies will be lost.", "Clear", new SettingsActions(this.serverMonitor, 5)));
                return Unit.INSTANCE;
            case 8:
                this.onConfirm.invoke(new ConfirmRequest("Clear series history?", "Episode progress for all series will be lost.", "Clear", new SettingsActions(this.serverMonitor, 15)));
                return Unit.INSTANCE;
            case 9:
                this.onConfirm.invoke(new ConfirmRequest("Clear Live TV memory?", "Live TV will open on All Channels next time.", "Clear", new SettingsActions(this.serverMonitor, 10)));
                return Unit.INSTANCE;
            default:
                this.onConfirm.invoke(new ConfirmRequest("Clear EPG cache?", "All cached programme data will be removed.", "Clear", new SettingsActions(this.serverMonitor, 8)));
                return Unit.INSTANCE;
        }
    }
}
