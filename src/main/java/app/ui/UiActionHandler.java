package app.ui;

import routing.EventObserver;
import routing.RouteNavigator;

import effects.ContentLambda;
import effects.ObserverDisposer;

import runtime.EffectScope;
import runtime.IntStateHolder;
import runtime.MutableState2;

import app.license.ui.UiHelpers;

import announcement.ReminderSetJob;
import search.SearchSelectJob;
import announcement.SearchViewModel;

import flow.ValueFlow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.T_2;
import androidx.media3.ui.PlayerView;

import app.guide.ui.ActionRunner;
import app.guide.ui.EpgViewModel;

import player.PlaybackViewModel;
import player.PlayerViewModel;
import app.player.ui.SwitchFunction;
import app.player.ui.VodPlayerViewModel;

import settings.ActionItem;
import app.settings.CategoryLockUpdate;
import app.settings.NameLookup;
import app.settings.PlaylistRefresher;
import app.settings.ProxyEditor;
import settings.RefreshPlaylistJob;
import app.settings.SetPlaylistEnabledLambda;
import settings.SettingsOptions;
import app.settings.TextEntryItem;

import java.util.List;
import java.util.Set;

import kotlinx.serialization.KSerializer;

import callbacks.BiCallback;
import callbacks.Callback;

import lang.UnitValue;

import focusing.FocusMover;
import focusing.FocusStatus;

import dispatchers.HandlerDispatcher;

import app.model.Category;
import app.model.Channel;
import app.model.Playlist;
import model.ProxySettings;

import screens.PlayerScreenModel;

import details.DetailsViewModel;

import descriptors.DescriptorBuilder;

import coroutines.Coroutines;

import lazylist.ListScope;

import lists.EntryList;

import composable.ComposableBlock;

import filters.ChannelFilter;

import epgdata.Programme;
import epgdata.ReminderOption;
import epgdata.SearchItem;
import epgdata.SearchResult;

import dialogs.DialogResult;
import dialogs.StatusCallback;

import home.ContentSection;
import home.HomeViewModel;

import com.telvivik.player.data.account.AccountSession;
import com.telvivik.player.data.repository.RepositoryTask;

import errors.UnmatchedBranchException;

import text.StringChecks;
import text.StringSearch;

import routes.NavBuilder;

import host.HostState;

import async.PendingResult;
import async.ResultSink;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code primary} and
 * {@code secondary} hold the values it works on.
 */
public final class UiActionHandler implements Callback {
    /**
     * Selects the branch in invoke. Any value that no case matches, including 24, runs the default
     * link handler.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Kind 1 is focus tracking: primary is set when focus arrives, and secondary is cleared when
     * focus leaves.
     */
    public UiActionHandler(MutableState2 mutableState2, MutableState2 mutableState22) {
        this.kind = 1;
        this.primary = mutableState2;
        this.secondary = mutableState22;
    }

    /**
     * The arguments are stored in reverse: obj becomes secondary and obj2 becomes primary. Callers
     * must pass them in that order.
     */
    public UiActionHandler(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Link handling: the default branch reads the context from primary and the navigator from
     * secondary.
     */
    public UiActionHandler(HostState hostState, RouteNavigator navigator, Context context) {
        this.kind = 24;
        this.secondary = navigator;
        this.primary = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the dialog-result branch sets this flag.
        boolean stayOnScreen = false;
        switch (this.kind) {
            case 0:
                UiHelpers.setFlag((MutableState2) this.primary, false);
                ((androidx.compose.ui.focus.b_2) (FocusMover) this.secondary).d(6);
                return UnitValue.INSTANCE;
            case 1:
                FocusStatus focusStatus = (FocusStatus) obj;
                // Primary is set to true here and is never set back to false. Secondary is cleared
                // only when focus leaves while primary is already true.
                if (focusStatus.isFocused()) {
                    ((MutableState2) this.primary).setValue(Boolean.TRUE);
                } else if (((Boolean) ((MutableState2) this.primary).getValue()).booleanValue()) {
                    ((MutableState2) this.secondary).setValue(Boolean.FALSE);
                }
                return UnitValue.INSTANCE;
            case 2:
                ((HandlerDispatcher) this.secondary).handler.removeCallbacks((com.google.common.util.concurrent.t_2) this.primary);
                return UnitValue.INSTANCE;
            case 3:
                Channel channel = (Channel) obj;
                ((MutableState2) this.primary).setValue(channel);
                ((EpgViewModel) this.secondary).selectChannel(channel);
                return UnitValue.INSTANCE;
            case 4:
                EffectScope effectScope = (EffectScope) obj;
                PlayerViewModel playerViewModel = (PlayerViewModel) this.primary;
                // The observer is added to the owner's lifecycle. The returned ObserverDisposer
                // holds the same owner and observer, so the two can be detached together.
                EventObserver observer = new EventObserver(2, playerViewModel);
                androidx.lifecycle.v_2 lifecycleOwner = (androidx.lifecycle.v_2) this.secondary;
                lifecycleOwner.f().a(observer);
                return new ObserverDisposer(lifecycleOwner, observer, 3);
            case 5:
                Channel channel2 = (Channel) obj;
                VodPlayerViewModel vodPlayerViewModel = (VodPlayerViewModel) this.secondary;
                String vodUrl = vodPlayerViewModel.urlFor(channel2);
                // If there is no URL for the channel, the callback is not invoked.
                if (vodUrl != null) {
                    ((Callback) this.primary).invoke(vodUrl);
                }
                return UnitValue.INSTANCE;
            case 6:
                Context context = (Context) obj;
                PlayerView playerView = new PlayerView(context);
                // The built-in controller is turned off and the int state is reset to 0 before the
                // player is attached.
                playerView.setUseController(false);
                ((IntStateHolder) this.primary).setInt(0);
                playerView.setPlayer(((PlaybackViewModel) this.secondary).playback.player);
                playerView.setKeepScreenOn(true);
                // The view is not focusable, and 393216 is FOCUS_BLOCK_DESCENDANTS. Together they
                // keep focus off the player view and all of its children.
                playerView.setFocusable(false);
                playerView.setFocusableInTouchMode(false);
                playerView.setDescendantFocusability(393216);
                return playerView;
            case 7:
                Throwable error = (Throwable) obj;
                Object pendingValue = ((PendingResult) this.primary).value;
                ((ResultSink) this.secondary).deliver(pendingValue);
                return UnitValue.INSTANCE;
            case 8:
                EffectScope effectScope2 = (EffectScope) obj;
                PlayerScreenModel playerScreenModel = (PlayerScreenModel) this.primary;
                EventObserver observer2 = new EventObserver(3, playerScreenModel);
                androidx.lifecycle.v_2 lifecycleOwner2 = (androidx.lifecycle.v_2) this.secondary;
                lifecycleOwner2.f().a(observer2);
                return new ObserverDisposer(lifecycleOwner2, observer2, 4);
            case 9:
                Channel channel3 = (Channel) obj;
                DetailsViewModel detailsViewModel = (DetailsViewModel) this.secondary;
                String detailsUrl = detailsViewModel.urlFor(channel3);
                if (detailsUrl != null) {
                    ((Callback) this.primary).invoke(detailsUrl);
                }
                return UnitValue.INSTANCE;
            case 10:
                DescriptorBuilder descriptorBuilder = (DescriptorBuilder) obj;
                // The order of these calls sets the element indices: "key" is 0 and takes
                // secondary's descriptor, "value" is 1 and takes primary's. Swapping them changes
                // the serial layout.
                DescriptorBuilder.addElement(descriptorBuilder, "key", ((KSerializer) this.secondary).getDescriptor());
                DescriptorBuilder.addElement(descriptorBuilder, "value", ((KSerializer) this.primary).getDescriptor());
                return UnitValue.INSTANCE;
            case 11:
                // obj is an index into the current playlist list. An index out of range throws
                // from List.get before any job starts.
                long playlistId = ((Playlist) ((List) ((MutableState2) this.primary).getValue()).get(((Number) obj).intValue())).id;
                PlaylistRefresher playlistRefresher = (PlaylistRefresher) this.secondary;
                Coroutines.launch(T_2.h(playlistRefresher), null, 0, new RefreshPlaylistJob(playlistRefresher, playlistId, null), 3);
                // The message is shown as soon as the job is launched, not when the refresh
                // finishes.
                playlistRefresher.messages.show("Refreshing playlist…");
                return UnitValue.INSTANCE;
            case 12:
                boolean lockEnabled = ((Boolean) obj).booleanValue();
                PlaylistRefresher playlistRefresher2 = (PlaylistRefresher) this.secondary;
                Playlist selectedPlaylist = (Playlist) ((ValueFlow) playlistRefresher2.selection.state).getValue();
                // If no playlist is selected, nothing is launched and the lock change is dropped.
                if (selectedPlaylist != null) {
                    Coroutines.launch(T_2.h(playlistRefresher2), null, 0, new CategoryLockUpdate(playlistRefresher2, selectedPlaylist.id, (Category) this.primary, lockEnabled, null), 3);
                }
                return UnitValue.INSTANCE;
            case 13:
                boolean playlistEnabled = ((Boolean) obj).booleanValue();
                Playlist playlist = (Playlist) this.primary;
                PlaylistRefresher playlistRefresher3 = (PlaylistRefresher) this.secondary;
                Coroutines.launch(T_2.h(playlistRefresher3), null, 0, new SetPlaylistEnabledLambda(playlistEnabled, playlistRefresher3, playlist.id, null), 3);
                return UnitValue.INSTANCE;
            case 14:
                ListScope listScope = (ListScope) obj;
                EntryList options = SettingsOptions.allEntries;
                SwitchFunction switchFunction = new SwitchFunction(17);
                // The item count always equals the number of setting entries, so the list shows
                // one row per entry.
                int count = options.size();
                NameLookup nameLookup = new NameLookup(switchFunction, options);
                NameLookup nameLookup2 = new NameLookup(options);
                MutableState2 mutableState2 = (MutableState2) this.primary;
                SettingsOptions settingsOptions = (SettingsOptions) this.secondary;
                ContentLambda content = new ContentLambda(options, settingsOptions, mutableState2, 4);
                listScope.items(count, nameLookup, nameLookup2, new ComposableBlock(-632812321, content, true));
                return UnitValue.INSTANCE;
            case 15:
                ActionRunner actionRunner = new ActionRunner((ActionItem) this.primary, ((Number) obj).intValue(), 2);
                ((Callback) this.secondary).invoke(actionRunner);
                return UnitValue.INSTANCE;
            case 16:
                ((Callback) this.secondary).invoke(new RepositoryTask((TextEntryItem) this.primary, (String) obj, 11));
                return UnitValue.INSTANCE;
            case 17:
                ((Callback) this.secondary).invoke(new RepositoryTask((ProxyEditor) this.primary, (ProxySettings) obj, 12));
                return UnitValue.INSTANCE;
            case 18:
                // The set from secondary is passed before the set from primary. Swapping the
                // fields changes which set acts as which filter argument.
                return ChannelFilter.isVisible((Channel) obj, (Set) this.secondary, (Set) this.primary);
            case 19:
                SearchResult searchResult = (SearchResult) obj;
                SearchViewModel searchViewModel = (SearchViewModel) this.secondary;
                // The select job is launched for every result, even one that then gives no
                // callback.
                Coroutines.launch(T_2.h(searchViewModel), null, 0, new SearchSelectJob(searchViewModel, null), 3);
                Number number = searchResult.itemId;
                if (number != null) {
                    long longValue = number.longValue();
                    String itemName = searchResult.itemName;
                    // The callback fires only when both the id and the name are present.
                    if (itemName != null) {
                        ((BiCallback) this.primary).invoke(Long.valueOf(longValue), itemName);
                    }
                }
                return UnitValue.INSTANCE;
            case 20:
                ReminderOption reminderOption = (ReminderOption) obj;
                StatusCallback statusCallback = new StatusCallback(10);
                SearchViewModel searchViewModel2 = (SearchViewModel) this.secondary;
                SearchItem searchItem = (SearchItem) this.primary;
                Programme programme = searchItem.programme;
                // With no programme, failure is reported at once and no reminder job is started.
                if (programme == null) {
                    statusCallback.invoke(Boolean.FALSE);
                } else {
                    Coroutines.launch(T_2.h(searchViewModel2), null, 0, new ReminderSetJob(searchViewModel2, statusCallback, programme, searchItem, reminderOption, null), 3);
                }
                return UnitValue.INSTANCE;
            case 21:
                EffectScope effectScope3 = (EffectScope) obj;
                SearchViewModel searchViewModel3 = (SearchViewModel) this.primary;
                EventObserver observer3 = new EventObserver(4, searchViewModel3);
                androidx.lifecycle.v_2 lifecycleOwner3 = (androidx.lifecycle.v_2) this.secondary;
                lifecycleOwner3.f().a(observer3);
                return new ObserverDisposer(lifecycleOwner3, observer3, 9);
            case 22:
                DialogResult dialogResult = (DialogResult) obj;
                HomeViewModel homeViewModel = (HomeViewModel) this.secondary;
                ValueFlow pendingFlow = homeViewModel.pendingAccount;
                // Any pending account session is released and cleared before the result is looked
                // at, so every result discards it.
                AccountSession session = (AccountSession) pendingFlow.getValue();
                if (session != null) {
                    homeViewModel.accounts.release(session.key());
                }
                pendingFlow.putValue(null);
                int ordinal = dialogResult.ordinal();
                // Only the results with ordinals 1 and 6 go on to settings. Every other result
                // leaves the current screen as it is.
                if (ordinal != 1 && ordinal != 6) {
                    stayOnScreen = true;
                }
                if (!stayOnScreen) {
                    RouteNavigator.navigateTo((RouteNavigator) this.primary, "settings", null, 6);
                }
                return UnitValue.INSTANCE;
            case 23:
                ContentSection section = (ContentSection) obj;
                ((MutableState2) this.primary).setValue(section);
                // Ordinals 0, 1 and 2 map to "live", "movies" and "series". Any other ordinal
                // throws, so a new section needs a route here.
                int sectionOrdinal = section.ordinal();
                String route;
                if (sectionOrdinal == 0) {
                    route = "live";
                } else if (sectionOrdinal == 1) {
                    route = "movies";
                } else {
                    if (sectionOrdinal != 2) {
                        throw new UnmatchedBranchException();
                    }
                    route = "series";
                }
                RouteNavigator.navigateTo((RouteNavigator) this.secondary, route, null, 6);
                return UnitValue.INSTANCE;
            default:
                Context context2 = (Context) this.primary;
                String link = (String) obj;
                // https links open externally; known app routes are navigated to.
                if (StringChecks.startsWith(link, "https://", true)) {
                    try {
                        Uri uri = Uri.parse(link);
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK. Android needs it to start an
                        // activity from a Context that is not an Activity. Any failure to open the
                        // link is ignored.
                        context2.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(268435456));
                    } catch (Throwable openError) {
                    }
                } else {
                    RouteNavigator navigator = (RouteNavigator) this.secondary;
                    // "home" is checked first, so a link that contains both "home" and "settings"
                    // goes home. A non-https link that matches no keyword does nothing.
                    if (StringSearch.contains(link, "home", false)) {
                        navigator.navigate("home", new NavBuilder(11));
                    } else if (StringSearch.contains(link, "support", false) || StringSearch.contains(link, "settings", false) || StringSearch.contains(link, "license", false) || StringSearch.contains(link, "playlist", false) || StringSearch.contains(link, "update", false)) {
                        // A navigation failure is ignored, so a bad link never ends the callback
                        // with an exception.
                        try {
                            RouteNavigator.navigateTo(navigator, "settings", null, 6);
                        } catch (Throwable navError) {
                        }
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
