package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.lifecycle.ViewModelKt;
import announcement.AnnouncementFetchJob;
import announcement.EventDetailsOpenedEffect;
import announcement.SearchViewModel;
import announcement.SelectItemHandler;
import app.actions.StateAction;
import app.announcements.Announcement;
import app.announcements.AnnouncementEvent;
import app.announcements.EventReminder;
import androidx.compose.ui.focus.FocusRequester;
import app.guide.FavoriteToggleJob;
import app.guide.GuideViewModel;
import app.guide.ui.CategoryUi;
import app.guide.ui.EpgViewModel;
import app.guide.ui.PageFetchCoroutine;
import app.login2.PlaylistViewModel;
import app.model.AppSettings;
import app.model.Channel;
import app.model.Playlist;
import app.model.ProxyConfig;
import app.model.Recording;
import app.navigation.InitNavigationJob;
import app.navigation.NavigationViewModel;
import app.navigation.SetupNavigation;
import app.player.ui.PlayerFonts;
import app.settings.PickerState;
import app.settings.PinVerify;
import app.settings.ProxyEditor;
import app.settings.SettingsCallback;
import app.settings.SettingsViewModel;
import app.ui.StateResetAction;
import collections.CollectionUtils2;
import collections.IterableSizes;
import core.Failure;
import core.ResultBox;
import core.Unit;
import coroutines.CoroutineLaunchers;
import coroutines.CoroutineScope;
import fonts.Font;
import functions.Function0;
import functions.Function1;
import navigation.NavBackStackEntry;
import navigation.NavController;
import navigation.NavGraph;
import runtime.MutableState2;
import scopes.ViewScope;
import sequences.Sequence;
import sequences.SequencesKt;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several UI actions chosen by kind. Each kind reads stateA, stateB and owner as
 * different types, so a runner must be built with the objects its kind expects or the casts fail.
 */
public final class ActionRunner implements Function0 {
    public final int kind;
    public final Object stateA;
    public final Object stateB;
    public final Object owner;

    /**
     * Always builds kind 7, the focus-restore action.
     */
    public ActionRunner(MutableState2 preferredFocus, MutableState2 pendingFocus, FocusRequester fallbackFocus) {
        this.kind = 7;
        this.stateA = preferredFocus;
        this.stateB = pendingFocus;
        this.owner = fallbackFocus;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String value = (String) ((MutableState2) this.stateA).getValue();
                PlayerViewModel viewModel = (PlayerViewModel) this.owner;
                Recording recording = ((RecordingPlaybackState) viewModel.state.getValue()).recording;
                if (recording != null) {
                    // A recording is renamed only if one is loaded and the trimmed text is not
                    // blank. For example, "  " is dropped, and " News " is saved as "News".
                    String trimmed = StringUtils.trim(value).toString();
                    if (!StringUtils.isBlank(trimmed)) {
                        CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                                new RenameRecordingJob(viewModel, recording, trimmed, null), 3);
                    }
                }
                ((MutableState2) this.stateB).setValue(MenuMode.CONTROLS);
                return Unit.INSTANCE;
            }

            case 1: {
                ((MutableState2) this.stateA).setValue(Boolean.FALSE);
                StateResetAction resetAction = new StateResetAction(10);
                GuideViewModel viewModel = (GuideViewModel) this.owner;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                Channel channel = (Channel) this.stateB;
                CoroutineLaunchers.launch(scope, null, 0, new FavoriteToggleJob(resetAction, viewModel, channel, null), 3);
                return Unit.INSTANCE;
            }

            case 2: {
                EpgViewModel viewModel = (EpgViewModel) this.owner;
                CategoryUi item = (CategoryUi) this.stateB;
                String id = item.id;
                // A category with a null id fetches no page, but stateA is still cleared.
                if (id != null) {
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                            new PageFetchCoroutine(viewModel, id, item, null), 3);
                }
                ((MutableState2) this.stateA).setValue(null);
                return Unit.INSTANCE;
            }

            case 3: {
                Context context = (Context) this.owner;
                String url = (String) this.stateB;
                Unit unit = Unit.INSTANCE;
                Object result;
                // Any failure in parsing or starting the VIEW activity is captured, including the
                // case where no app handles the intent, so the click never throws.
                try {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    result = unit;
                } catch (Throwable th) {
                    result = new Failure(th);
                }
                // The message is shown only when the launch failed.
                if (ResultBox.exceptionOrNull(result) != null) {
                    Font messageFont = PlayerFonts.defaultFont;
                    ((MutableState2) this.stateA).setValue("Trailer app not available");
                }
                return unit;
            }

            case 4: {
                SettingsViewModel viewModel = (SettingsViewModel) this.stateB;
                SettingsCallback callback = new SettingsCallback(viewModel, 7);
                ProxyConfig currentProxy = (ProxyConfig) this.stateA;
                // The editor starts from the current proxy and reports changes through the
                // settings callback.
                ProxyEditor proxyEditor = new ProxyEditor(currentProxy, callback);
                ((Function1) this.owner).invoke(proxyEditor);
                return Unit.INSTANCE;
            }

            case 5: {
                boolean pinEnabled = ((AppSettings) this.owner).pinEnabled;
                MutableState2 showSettings = (MutableState2) this.stateA;
                // With a PIN set, settings open only through the verify dialog's onVerified
                // action. Without one they open directly.
                if (pinEnabled) {
                    StateAction onVerified = new StateAction(showSettings, 14);
                    PinVerify pinVerify = new PinVerify("Enter PIN", null, onVerified);
                    ((Function1) this.stateB).invoke(pinVerify);
                } else {
                    showSettings.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }

            case 6: {
                MutableState2 playlists = (MutableState2) this.stateA;
                int size = ((List) playlists.getValue()).size();
                // An empty list does nothing. One playlist is edited directly by id, and two or
                // more show a picker.
                if (size != 0) {
                    Function1 onEditPlaylist = (Function1) this.owner;
                    if (size != 1) {
                        Iterable value = (List) playlists.getValue();
                        // Presized to the list length. Names keep list order, so a picker position
                        // matches the same index in playlists.
                        ArrayList names = new ArrayList(IterableSizes.collectionSizeOrDefault(value, 10));
                        for (Playlist playlist : (Iterable<Playlist>) value) {
                            names.add(playlist.name);
                        }
                        SelectItemHandler onSelect = new SelectItemHandler(onEditPlaylist, playlists, 1);
                        PickerState picker = new PickerState("Edit which playlist?", names, -1, null, onSelect);
                        ((Function1) this.stateB).invoke(picker);
                    } else {
                        Playlist selected = (Playlist) CollectionUtils2.first((List) playlists.getValue());
                        onEditPlaylist.invoke(selected.id);
                    }
                }
                return Unit.INSTANCE;
            }

            case 7: {
                FocusRequester fallback = (FocusRequester) this.owner;
                ((MutableState2) this.stateB).setValue(null);
                FocusRequester focusRequester = (FocusRequester) ((MutableState2) this.stateA).getValue();
                Unit unit = Unit.INSTANCE;
                boolean focused = false;
                if (focusRequester != null) {
                    Object result;
                    try {
                        focusRequester.requestFocus();
                        result = unit;
                    } catch (Throwable th) {
                        result = new Failure(th);
                    }
                    // A requester that throws counts as not focused, so the fallback is tried.
                    focused = !(result instanceof Failure);
                }
                // Falls back to the owner's requester when the preferred one is missing or fails.
                if (!focused) {
                    try {
                        fallback.requestFocus();
                    } catch (Throwable th2) {
                    }
                }
                return unit;
            }

            case 8: {
                String value = (String) ((MutableState2) this.stateA).getValue();
                String value1 = (String) ((MutableState2) this.stateB).getValue();
                ((PlaylistViewModel) this.owner).submit(value, value1);
                return Unit.INSTANCE;
            }

            case 9: {
                ((SearchViewModel) this.owner).details.selected.setValue(null);
                Announcement announcement = (Announcement) this.stateB;
                ((Function1) this.stateA).invoke(announcement.id);
                return Unit.INSTANCE;
            }

            case 10: {
                SearchViewModel viewModel = (SearchViewModel) this.owner;
                // The fetch starts before the reminder callback runs, and the details-opened
                // effect starts after it. Both run in the view model's scope.
                CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                        new AnnouncementFetchJob(viewModel, null), 3);
                EventReminder reminder = ((AnnouncementEvent) this.stateA).reminder;
                // Events without a reminder skip the callback.
                if (reminder != null) {
                    String id = reminder.id;
                    ((Function1) this.stateB).invoke(id);
                }
                CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                        new EventDetailsOpenedEffect(viewModel, null), 3);
                return Unit.INSTANCE;
            }

            // Handles every kind other than 0 to 10.
            default: {
                NavigationViewModel viewModel = (NavigationViewModel) this.owner;
                NavController navController = (NavController) this.stateA;
                ViewScope scope = (ViewScope) this.stateB;
                // Marked initialized before the init job is launched.
                viewModel.initialized = true;
                CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                        new InitNavigationJob(viewModel, null), 3);
                // Looks for an earlier back-stack entry (skipping the current one) that is not a graph.
                Iterator iterator = CollectionUtils2.reversed(navController.backStack).iterator();
                if (iterator.hasNext()) {
                    // Skips the top entry, which is the current destination.
                    iterator.next();
                }
                Iterator iterator1 = ((Sequence) SequencesKt.asSequence(iterator)).iterator();
                Object entry;
                do {
                    if (!iterator1.hasNext()) {
                        entry = null;
                        break;
                    }
                    entry = iterator1.next();
                } while (((NavBackStackEntry) entry).destination instanceof NavGraph);
                // With a back stack of zero or one entries nothing is found, so setup runs instead
                // of a pop.
                if (entry != null) {
                    navController.popBackStack();
                } else {
                    CoroutineLaunchers.launch(scope, null, 0, new SetupNavigation(navController, null, viewModel), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Note the argument order: stateB comes before stateA here, unlike the constructor below.
     */
    public ActionRunner(Object owner, Object stateB, MutableState2 stateA, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stateB = stateB;
        this.stateA = stateA;
    }

    public ActionRunner(Object owner, Object stateA, Object stateB, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stateA = stateA;
        this.stateB = stateB;
    }
}
