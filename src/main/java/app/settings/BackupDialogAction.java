/*
 * Builds a dialog request when invoked and hands it to onShow, with getCurrentTemplateId choosing
 * among a restore-backup confirmation (0), a refresh-playlist picker (1) and a delete-playlist
 * picker (any other value). The state field holds a different type for each kind: a BackupInfo for
 * the restore confirmation and a List of Playlist for both pickers, so a state of the wrong type
 * fails with ClassCastException. Nothing is changed here. The follow-up work is carried by the
 * SettingsActions, UiActionHandler or NavigationDispatcher placed in the request.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import announcement.NavigationDispatcher;
import app.model.Playlist;
import app.ui.UiActionHandler;
import com.telvivik.player.data.backup.BackupInfo;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BackupDialogAction implements Function0 {
    public final int getCurrentTemplateId;
    public final Function1 onShow;
    public final MutableState state;
    public final SettingsViewModel viewModel;

    public BackupDialogAction(Function1 function1, MutableState mutableState, SettingsViewModel settingsViewModel, int i) {
        this.getCurrentTemplateId = i;
        this.onShow = function1;
        this.state = mutableState;
        this.viewModel = settingsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.getCurrentTemplateId) {
            case 0: {
                MutableState mutableState = this.state;
                // When no backup exists, an em dash replaces the date, so the message ends with
                // "backup from —.".
                String message = "Your current settings, favorites and watch history will be replaced with the backup from " + (((BackupInfo) mutableState.getValue()).getExists() ? SettingsScreens.formatDateTime(((BackupInfo) mutableState.getValue()).getCreatedAtSec()) : "\u2014") + ".";
                this.onShow.invoke(new ConfirmRequest("Restore backup?", message, "Restore", new SettingsActions(this.viewModel, 13)));
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState mutableState2 = this.state;
                List<Playlist> listValue2 = (List<Playlist>) mutableState2.getValue();
                // The name list is presized to the playlist count and keeps list order, so
                // position i in the picker names playlist i in state. For example, playlists A, B
                // and C yield the names [A, B, C].
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(listValue2, 10));
                Iterator<Playlist> it2 = listValue2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(it2.next().name);
                }
                this.onShow.invoke(new PickerState("Refresh which playlist?", arrayList2, -1, null, new UiActionHandler(this.viewModel, mutableState2, 11)));
                return Unit.INSTANCE;
            }
            default: {
                MutableState mutableState = this.state;
                List<Playlist> listValue = (List<Playlist>) mutableState.getValue();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listValue, 10));
                Iterator<Playlist> it = listValue.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().name);
                }
                // Unlike the refresh picker's handler, the delete handler also receives onShow,
                // along with the same state and view model.
                this.onShow.invoke(new PickerState("Delete which playlist?", arrayList, -1, null, new NavigationDispatcher(this.onShow, mutableState, this.viewModel, 5)));
                return Unit.INSTANCE;
            }
        }
    }
}
