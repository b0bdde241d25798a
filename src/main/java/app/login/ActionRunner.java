/*
 * Runs one of twelve UI actions chosen by the kind tag, as a no-argument Kotlin function handed
 * out as a click or event handler. Three untyped slots, owner, stateA and stateB, carry what that
 * kind needs, and each branch casts them to its own types, so a slot filled with the wrong type
 * fails with ClassCastException only when invoke runs. Most branches set Compose state, call a
 * passed Function1, or launch a coroutine job in a view model's scope and return without waiting
 * for it. The fields are final, so repeated invocations repeat the same action.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import announcement.AnnouncementFetchJob;
import announcement.EventDetailsOpenedEffectKt;
import announcement.SearchViewModel;
import announcement.SelectItemHandler;
import app.ui.StateResetAction;
import app.announcements.Announcement;
import app.announcements.AnnouncementEvent;
import app.announcements.EventReminder;
import androidx.compose.ui.focus.FocusRequester;
import app.guide.FavoriteToggleJob;
import app.guide.GuideViewModel;
import app.guide.ui.CategoryUi;
import app.guide.ui.EpgViewModel;
import app.guide.ui.PageFetchCoroutineKt;
import app.login2.PlaylistViewModel;
import app.model.AppSettings;
import app.model.Channel;
import app.model.Playlist;
import app.model.ProxyConfig;
import app.model.Recording;
import app.navigation.InitNavigationJob;
import app.navigation.NavigationViewModel;
import app.navigation.SetupNavigation;
import app.settings.PickerState;
import app.settings.PinVerify;
import app.settings.ProxyEditor;
import app.settings.SettingsCallback;
import app.settings.SettingsViewModel;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionRunner implements Function0<Unit> {
    /**
     * Selects the branch in invoke; any value outside 0 to 10 runs the navigation branch under
     * default.
     */
    public final int kind;
    public final Object stateA;
    public final Object stateB;
    public final Object owner;

    /**
     * Always builds kind 7: preferredFocus is tried first, pendingFocus is cleared before that
     * attempt, and fallbackFocus is used when the first is absent or throws.
     */
    public ActionRunner(MutableState preferredFocus, MutableState pendingFocus, FocusRequester fallbackFocus) {
        this.kind = 7;
        this.stateA = preferredFocus;
        this.stateB = pendingFocus;
        this.owner = fallbackFocus;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                // Kind 0 saves an edited title: stateA holds the typed text, stateB the menu mode
                // and owner the player view model.
                String value = (String) ((MutableState) this.stateA).getValue();
                PlayerViewModel viewModel = (PlayerViewModel) this.owner;
                Recording recording = ((RecordingPlaybackState) viewModel.state.getValue()).getRecording();
                if (recording != null) {
                    // Worked case: "  Final cut " trims to "Final cut" and is sent to
                    // RenameRecordingJob; "   " trims to a blank string and nothing is launched.
                    // Either way the mode is set back to CONTROLS below, so blank input still
                    // leaves the rename step.
                    String trimmed = StringsKt.trim((CharSequence) value).toString();
                    if (!StringsKt.isBlank(trimmed)) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (s, c) -> new RenameRecordingJob(viewModel, recording, trimmed).run(c));
                    }
                }
                ((MutableState) this.stateB).setValue(MenuMode.CONTROLS);
                return Unit.INSTANCE;
            }

            // Kind 1 sets the flag in stateA to false before launching FavoriteToggleJob for the
            // channel in stateB; the job runs later in the guide view model's scope, so the flag
            // is already false while it works.
            case 1: {
                ((MutableState) this.stateA).setValue(Boolean.FALSE);
                // StateResetAction 10 clears a state this kind does not hold.
                Function0<Unit> resetAction = () -> Unit.INSTANCE;
                GuideViewModel viewModel = (GuideViewModel) this.owner;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                Channel channel = (Channel) this.stateB;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FavoriteToggleJob(resetAction, viewModel, channel).run(c));
                return Unit.INSTANCE;
            }

            case 2: {
                EpgViewModel viewModel = (EpgViewModel) this.owner;
                CategoryUi item = (CategoryUi) this.stateB;
                // A category with a null id launches no page fetch, but stateA is still set to
                // null afterwards in both cases.
                String id = item.getId();
                if (id != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (s, c) -> PageFetchCoroutineKt.PageFetchCoroutine(viewModel, id, item, c));
                }
                ((MutableState) this.stateA).setValue(null);
                return Unit.INSTANCE;
            }

            case 3: {
                Context context = (Context) this.owner;
                String url = (String) this.stateB;
                Unit unit = Unit.INSTANCE;
                Object result;
                // Kind 3 opens the URL from stateB with an ACTION_VIEW intent on the context in
                // owner. The try block works like Kotlin runCatching: any Throwable, such as
                // ActivityNotFoundException when no app handles the link, becomes a
                // Result.Failure, and only then is the message written to stateA. On success
                // stateA is left unchanged.
                try {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    result = unit;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                if (result instanceof Result.Failure) {
                    FontFamily messageFont = FontFamily.Companion.getDefault();
                    ((MutableState) this.stateA).setValue("Trailer app not available");
                }
                return unit;
            }

            case 4: {
                // Kind 4 builds a ProxyEditor seeded with the current proxy from stateA and a
                // SettingsCallback bound to the settings view model, and hands it to the Function1
                // in owner; nothing is saved in this branch.
                SettingsViewModel viewModel = (SettingsViewModel) this.stateB;
                SettingsCallback callback = new SettingsCallback(viewModel, 7);
                ProxyConfig currentProxy = (ProxyConfig) this.stateA;
                ProxyEditor proxyEditor = new ProxyEditor(currentProxy, callback);
                ((Function1) this.owner).invoke(proxyEditor);
                return Unit.INSTANCE;
            }

            case 5: {
                // Kind 5: a non-null parental PIN hash means a PIN is set, so a PinVerify prompt
                // carrying a StateResetAction built over showSettings is handed to the stateB
                // function; with no hash, showSettings becomes true at once.
                boolean pinEnabled = ((AppSettings) this.owner).getParentalPinHash() != null;
                MutableState showSettings = (MutableState) this.stateA;
                if (pinEnabled) {
                    StateResetAction onVerified = new StateResetAction(showSettings, 14);
                    PinVerify pinVerify = new PinVerify("Enter PIN", null, onVerified, "");
                    ((Function1) this.stateB).invoke(pinVerify);
                } else {
                    showSettings.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }

            case 6: {
                MutableState playlists = (MutableState) this.stateA;
                // Kind 6: zero playlists do nothing; exactly one skips the picker and passes its
                // id to the owner function; two or more build a PickerState whose options are the
                // names in list order, e.g. playlists Sports and Movies give [Sports, Movies],
                // with -1 as its index argument and a SelectItemHandler holding the owner function
                // and the playlist state.
                int size = ((List) playlists.getValue()).size();
                if (size != 0) {
                    Function1 onEditPlaylist = (Function1) this.owner;
                    if (size != 1) {
                        Iterable value = (List) playlists.getValue();
                        ArrayList names = new ArrayList(((List) value).size());
                        for (Playlist playlist : (Iterable<Playlist>) value) {
                            names.add(playlist.getName());
                        }
                        SelectItemHandler onSelect = new SelectItemHandler(onEditPlaylist, playlists, 1);
                        PickerState picker = new PickerState("Edit which playlist?", names, -1, null, onSelect);
                        ((Function1) this.stateB).invoke(picker);
                    } else {
                        Playlist selected = (Playlist) CollectionsKt.first((List) playlists.getValue());
                        onEditPlaylist.invoke(selected.getId());
                    }
                }
                return Unit.INSTANCE;
            }

            case 7: {
                // Kind 7: the pending focus in stateB is cleared before any request, so it ends
                // null even when both requests fail.
                FocusRequester fallback = (FocusRequester) this.owner;
                ((MutableState) this.stateB).setValue(null);
                FocusRequester focusRequester = (FocusRequester) ((MutableState) this.stateA).getValue();
                Unit unit = Unit.INSTANCE;
                boolean focused = false;
                if (focusRequester != null) {
                    // The runCatching-style wrapper keeps an exception from requestFocus from
                    // escaping invoke; it only leaves focused false.
                    Object result;
                    try {
                        FocusRequestKt.requestFocus(focusRequester);
                        result = unit;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    focused = !(result instanceof Result.Failure);
                }
                // Falls back to the owner's requester when the preferred one is missing or fails.
                if (!focused) {
                    // An exception from the fallback request is swallowed too, so kind 7 never
                    // throws from a focus request.
                    try {
                        FocusRequestKt.requestFocus(fallback);
                    } catch (Throwable th2) {
                    }
                }
                return unit;
            }

            case 8: {
                // Kind 8 passes the two strings held in stateA and stateB, in that order, to
                // importM3uPlaylist without checking them for null or blank.
                String value = (String) ((MutableState) this.stateA).getValue();
                String value1 = (String) ((MutableState) this.stateB).getValue();
                ((PlaylistViewModel) this.owner).importM3uPlaylist(value, value1);
                return Unit.INSTANCE;
            }

            // Kind 9 clears the selected detail in the search view model before passing the
            // announcement's id to the stateA function.
            case 9: {
                ((SearchViewModel) this.owner).getDetails().getSelected().setValue(null);
                Announcement announcement = (Announcement) this.stateB;
                ((Function1) this.stateA).invoke(announcement.getId());
                return Unit.INSTANCE;
            }

            case 10: {
                // Kind 10 launches two independent coroutines in the search view model's scope,
                // AnnouncementFetchJob and EventDetailsOpenedEffect; between the launches it
                // passes the reminder's event id to the stateB function, or skips that when the
                // event has no reminder. invoke does not wait for either job.
                SearchViewModel viewModel = (SearchViewModel) this.owner;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, c) -> new AnnouncementFetchJob(viewModel).invoke(c));
                EventReminder reminder = ((AnnouncementEvent) this.stateA).getReminder();
                if (reminder != null) {
                    String id = reminder.getEventId();
                    ((Function1) this.stateB).invoke(id);
                }
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, c) -> EventDetailsOpenedEffectKt.EventDetailsOpenedEffect(viewModel, c));
                return Unit.INSTANCE;
            }

            default: {
                // The default branch marks the navigation view model initialized and starts
                // InitNavigationJob before deciding whether to pop or set up navigation.
                NavigationViewModel viewModel = (NavigationViewModel) this.owner;
                NavController navController = (NavController) this.stateA;
                CoroutineScope scope = (CoroutineScope) this.stateB;
                viewModel.setInitialized(true);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, c) -> new InitNavigationJob(viewModel).run(c));
                // Looks for an earlier back-stack entry (skipping the current one) that is not a graph.
                Iterator iterator = CollectionsKt.reversed(navController.getCurrentBackStack().getValue()).iterator();
                // The first element of the reversed stack is the top entry; consuming it here
                // makes the search start one below it.
                if (iterator.hasNext()) {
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
                } while (((NavBackStackEntry) entry).getDestination() instanceof NavGraph);
                // Worked case: a back stack [graph, home, details] reverses to [details, home,
                // graph]; details is skipped, home is not a NavGraph, so it is found and
                // popBackStack runs. For [graph, home] only graph remains after the skip, the loop
                // ends with null, and SetupNavigation is launched instead.
                if (entry != null) {
                    navController.popBackStack();
                } else {
                    // SetupNavigation runs in the CoroutineScope from stateB, not in the view
                    // model's scope used for InitNavigationJob.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SetupNavigation(navController, viewModel).invoke(c));
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Overload resolution picks this constructor when the third argument's static type is
     * MutableState; it stores that argument in stateA and the second in stateB, the reverse of the
     * constructor below, so the same call order fills different slots depending on the declared
     * type.
     */
    public ActionRunner(Object owner, Object stateB, MutableState stateA, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stateB = stateB;
        this.stateA = stateA;
    }

    /**
     * Stores the second argument in stateA and the third in stateB; chosen when the third argument
     * is not statically a MutableState.
     */
    public ActionRunner(Object owner, Object stateA, Object stateB, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stateA = stateA;
        this.stateB = stateB;
    }
}
