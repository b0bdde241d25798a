/*
 * Dispatches one-argument UI callbacks from several screens to a branch chosen by kind, acting on
 * two values fixed at construction. Most branches update Compose state, call a view model or start
 * a coroutine in a view model's scope, and then return Unit. Kinds 4, 8 and 21 instead return a
 * disposal handle, kind 6 returns a new player view, and kind 18 returns a Boolean. The stored
 * values are untyped and each branch casts them, so a handler built with values of the wrong types
 * for its kind throws ClassCastException on its first call.
 */
package app.ui;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import announcement.ButtonClickEffectKt;
import announcement.ReminderSetJob;
import announcement.SearchViewModel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.media3.ui.PlayerView;

import app.announcements.Announcement;
import app.announcements.AnnouncementEvent;
import app.announcements.ChannelInfo;
import app.announcements.ResolvedBroadcastChannel;
import app.error.ErrorAction;
import app.guide.ui.ActionRunner;
import app.guide.ui.EpgViewModel;

import app.guide.ui.PlayerViewModel;
import app.player.ui.VodPlayerViewModel;

import app.settings.PickerState;
import app.settings.CategoryLockUpdate;
import app.settings.NameLookup;
import app.settings.SettingsViewModel;
import app.settings.ProxyEditor;
import app.settings.SetPlaylistEnabledLambda;
import app.settings.SettingsRoute;
import app.settings.TextEntryItem;

import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import app.home.ContentSection;
import app.home.HomeViewModel;
import app.model.Channel;
import app.model.Playlist;
import app.model.ProxyConfig;
import com.telvivik.player.data.account.PlaylistProblem;
import com.telvivik.player.data.local.entity.CategoryEntity;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code primary} and
 * {@code secondary} hold the values it works on.
 */
public final class UiActionHandler implements Function1 {
    /**
     * Chooses the branch in invoke; any value not matched by cases 0 to 23, including the 24 set
     * by the third constructor, runs the link-opening default branch.
     */
    public final int kind;
    /**
     * Its meaning depends on kind, for example a state, a view model, a callback or a context.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * Always builds kind 1, the focus-tracking branch, with the first state stored as primary.
     */
    public UiActionHandler(MutableState mutableState2, MutableState mutableState22) {
        this.kind = 1;
        this.primary = mutableState2;
        this.secondary = mutableState22;
    }

    /**
     * The first argument becomes secondary and the second becomes primary, the reverse of the
     * field order, so callers must pass them in that swapped order.
     */
    public UiActionHandler(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * The animation scope argument is not stored; kind 24 sends calls to the default branch, which
     * opens https links with the context or navigates with the controller.
     */
    public UiActionHandler(AnimatedContentScope hostState, NavController navigator, Context context) {
        this.kind = 24;
        this.secondary = navigator;
        this.primary = context;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean stayOnScreen = false;
        switch (this.kind) {
            case 0:
                ((MutableState) this.primary).setValue(Boolean.FALSE);
                UiActionSupportKt.moveFocusDown((FocusManager) this.secondary);
                return Unit.INSTANCE;
            case 1:
                FocusState focusStatus = (FocusState) obj;
                // Gaining focus sets primary to true. Losing focus clears secondary only when
                // primary is already true. Primary itself is never reset here, so it stays true
                // after focus leaves.
                if (focusStatus.isFocused()) {
                    ((MutableState) this.primary).setValue(Boolean.TRUE);
                } else if (((Boolean) ((MutableState) this.primary).getValue()).booleanValue()) {
                    ((MutableState) this.secondary).setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            // Cancels any pending posts of the primary runnable on the secondary handler; the
            // argument is ignored.
            case 2:
                ((Handler) this.secondary).removeCallbacks((Runnable) this.primary);
                return Unit.INSTANCE;
            case 3:
                // The local state is set before the view model, so both hold the same channel once
                // the call returns.
                Channel channel = (Channel) obj;
                ((MutableState) this.primary).setValue(channel);
                ((EpgViewModel) this.secondary).setSelectedChannel(channel);
                return Unit.INSTANCE;
            case 4:
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                PlayerViewModel playerViewModel = (PlayerViewModel) this.primary;
                // Kinds 4, 8 and 21 share one pattern. Each adds an observer to the owner's
                // lifecycle when the effect starts and returns a handle that removes that same
                // observer instance on disposal, so each effect run adds exactly one observer.
                EventObserver observer = new EventObserver(2, playerViewModel);
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.secondary;
                lifecycleOwner.getLifecycle().addObserver(observer);
                return (DisposableEffectResult) () -> lifecycleOwner.getLifecycle().removeObserver(observer);
            case 5:
                Channel channel2 = (Channel) obj;
                VodPlayerViewModel vodPlayerViewModel = (VodPlayerViewModel) this.secondary;
                String vodUrl = vodPlayerViewModel.buildCacheKey(channel2);
                // A null key skips the callback, so it only ever receives non-null strings; kind 9
                // follows the same rule.
                if (vodUrl != null) {
                    ((Function1) this.primary).invoke(vodUrl);
                }
                return Unit.INSTANCE;
            case 6:
                Context context = (Context) obj;
                PlayerView playerView = new PlayerView(context);
                // The primary counter is reset to 0 each time a new view is created.
                playerView.setUseController(false);
                ((MutableIntState) this.primary).setIntValue(0);
                playerView.setPlayer(((app.player.ui.PlayerViewModel) this.secondary).playerController.getPlayer());
                playerView.setKeepScreenOn(true);
                playerView.setFocusable(false);
                playerView.setFocusableInTouchMode(false);
                // The value equals ViewGroup.FOCUS_BLOCK_DESCENDANTS; together with the two calls
                // above, neither the view nor its children can take focus.
                playerView.setDescendantFocusability(393216);
                return playerView;
            case 7:
                Throwable error = (Throwable) obj;
                // The throwable is ignored. The element is read when the handler is called, so the
                // callback gets whatever was last stored there, not the value held when this
                // handler was built.
                Object pendingValue = ((Ref.ObjectRef) this.primary).element;
                ((Function1) this.secondary).invoke(pendingValue);
                return Unit.INSTANCE;
            case 8:
                DisposableEffectScope effectScope2 = (DisposableEffectScope) obj;
                ViewModel playerScreenModel = (ViewModel) this.primary;
                EventObserver observer2 = new EventObserver(3, playerScreenModel);
                LifecycleOwner lifecycleOwner2 = (LifecycleOwner) this.secondary;
                lifecycleOwner2.getLifecycle().addObserver(observer2);
                return (DisposableEffectResult) () -> lifecycleOwner2.getLifecycle().removeObserver(observer2);
            case 9:
                Channel channel3 = (Channel) obj;
                app.series.SeriesViewModel detailsViewModel = (app.series.SeriesViewModel) this.secondary;
                String detailsUrl = detailsViewModel.buildSeriesKey(channel3);
                if (detailsUrl != null) {
                    ((Function1) this.primary).invoke(detailsUrl);
                }
                return Unit.INSTANCE;
            case 10:
                ClassSerialDescriptorBuilder descriptorBuilder = (ClassSerialDescriptorBuilder) obj;
                // Declares the key element before the value element, which gives them indices 0
                // and 1. Secondary supplies the key serializer and primary the value serializer,
                // and neither element is optional.
                descriptorBuilder.element("key", ((KSerializer) this.secondary).getDescriptor(), CollectionsKt.emptyList(), false);
                descriptorBuilder.element("value", ((KSerializer) this.primary).getDescriptor(), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            case 11:
                // The argument is an index into the playlist list held in primary; an index
                // outside that list throws before any refresh starts.
                long playlistId = ((Playlist) ((List) ((MutableState) this.primary).getValue()).get(((Number) obj).intValue())).getId();
                SettingsViewModel playlistRefresher = (SettingsViewModel) this.secondary;
                BuildersKt.launch(ViewModelKt.getViewModelScope(playlistRefresher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> playlistRefresher.getRepository().refreshPlaylist(playlistId, (Continuation) c));
                // launch returns without waiting, so this message is emitted while the refresh is
                // still pending, not after it finishes.
                playlistRefresher.getEventChannel().tryEmit("Refreshing playlist…");
                return Unit.INSTANCE;
            case 12:
                boolean lockEnabled = ((Boolean) obj).booleanValue();
                SettingsViewModel playlistRefresher2 = (SettingsViewModel) this.secondary;
                // The playlist is read when the switch changes; if none is selected, the lock
                // change is dropped without notice.
                Playlist selectedPlaylist = (Playlist) playlistRefresher2.getCurrentPlaylist().getValue();
                if (selectedPlaylist != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(playlistRefresher2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new CategoryLockUpdate(playlistRefresher2, selectedPlaylist.getId(), (CategoryEntity) this.primary, lockEnabled).invokeSuspend(c));
                }
                return Unit.INSTANCE;
            case 13:
                boolean playlistEnabled = ((Boolean) obj).booleanValue();
                Playlist playlist = (Playlist) this.primary;
                SettingsViewModel playlistRefresher3 = (SettingsViewModel) this.secondary;
                // The new enabled value is the boolean argument itself, not a toggle of any stored
                // state, and the playlist id is read inside the coroutine.
                BuildersKt.launch(ViewModelKt.getViewModelScope(playlistRefresher3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SetPlaylistEnabledLambda(playlistEnabled, playlistRefresher3, playlist.getId()).invoke(c));
                return Unit.INSTANCE;
            case 14:
                LazyListScope listScope = (LazyListScope) obj;
                EnumEntries options = SettingsRoute.getEntries();
                // The identity function passes each route entry unchanged to the first lookup.
                Function1 switchFunction = entry -> entry;
                int count = options.size();
                NameLookup nameLookup = new NameLookup(switchFunction, options);
                NameLookup nameLookup2 = new NameLookup(options);
                MutableState mutableState2 = (MutableState) this.primary;
                SettingsRoute settingsOptions = (SettingsRoute) this.secondary;
                Object content = UiActionSupportKt.settingsMenuItem(options, settingsOptions, mutableState2);
                // Emits one list item per settings route entry, and every item renders through
                // content built from the same route and state.
                listScope.items(count, nameLookup, nameLookup2, (Function4) new ComposableLambdaImpl(-632812321, true, content));
                return Unit.INSTANCE;
            case 15:
                // Wraps the chosen index with the picker state in a runner of kind 2 and hands it
                // to secondary instead of running it here.
                ActionRunner actionRunner = new ActionRunner((PickerState) this.primary, ((Number) obj).intValue(), 2);
                ((Function1) this.secondary).invoke(actionRunner);
                return Unit.INSTANCE;
            // Kinds 16 and 17 do not apply the value at once. They hand secondary a no-argument
            // action that, when run, passes the captured text or proxy settings to the item's
            // confirm or save callback.
            case 16:
                ((Function1) this.secondary).invoke((Function0) () -> ((TextEntryItem) this.primary).getOnConfirm().invoke((String) obj));
                return Unit.INSTANCE;
            case 17:
                ((Function1) this.secondary).invoke((Function0) () -> ((ProxyEditor) this.primary).getOnSave().invoke((ProxyConfig) obj));
                return Unit.INSTANCE;
            case 18:
                // The channel is tested against the set in secondary first and the set in primary
                // second, in that argument order.
                return Boolean.valueOf(UiActionSupportKt.isVisible((Channel) obj, (Set) this.secondary, (Set) this.primary));
            case 19:
                ResolvedBroadcastChannel searchResult = (ResolvedBroadcastChannel) obj;
                SearchViewModel searchViewModel = (SearchViewModel) this.secondary;
                // The click effect is launched first and runs apart from the lookup below; the
                // callback in primary fires only when both the playlist id and the channel id are
                // non-null.
                BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ButtonClickEffectKt.ButtonClickEffect(searchViewModel, c));
                Number number = searchResult.getPlaylistId();
                if (number != null) {
                    long longValue = number.longValue();
                    String itemName = searchResult.getChannelId();
                    if (itemName != null) {
                        ((Function2) this.primary).invoke(Long.valueOf(longValue), itemName);
                    }
                }
                return Unit.INSTANCE;
            case 20:
                ChannelInfo reminderOption = (ChannelInfo) obj;
                // The status callback ignores its argument, so a missing event ends the branch
                // with no visible effect. The reminder job gets the same no-op callback.
                Function1<Boolean, Unit> statusCallback = set -> Unit.INSTANCE;
                SearchViewModel searchViewModel2 = (SearchViewModel) this.secondary;
                Announcement searchItem = (Announcement) this.primary;
                AnnouncementEvent programme = searchItem.getEvent();
                if (programme == null) {
                    statusCallback.invoke(Boolean.FALSE);
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ReminderSetJob(searchViewModel2, statusCallback, programme, searchItem, reminderOption).invoke(c));
                }
                return Unit.INSTANCE;
            case 21:
                DisposableEffectScope effectScope3 = (DisposableEffectScope) obj;
                SearchViewModel searchViewModel3 = (SearchViewModel) this.primary;
                EventObserver observer3 = new EventObserver(4, searchViewModel3);
                LifecycleOwner lifecycleOwner3 = (LifecycleOwner) this.secondary;
                lifecycleOwner3.getLifecycle().addObserver(observer3);
                return (DisposableEffectResult) () -> lifecycleOwner3.getLifecycle().removeObserver(observer3);
            case 22:
                ErrorAction dialogResult = (ErrorAction) obj;
                HomeViewModel homeViewModel = (HomeViewModel) this.secondary;
                MutableStateFlow pendingFlow = homeViewModel.getProblemState();
                // The current problem is marked dismissed for its playlist before the flow is
                // cleared; a null problem skips the marking, but the flow is still set to null.
                PlaylistProblem session = (PlaylistProblem) pendingFlow.getValue();
                if (session != null) {
                    homeViewModel.getAccountChecker().markHomeDismissed(session.getPlaylistId());
                }
                pendingFlow.setValue(null);
                int ordinal = dialogResult.ordinal();
                // Only action ordinals 1 and 6 open the settings screen; every other action leaves
                // the current screen in place after dismissal.
                if (ordinal != 1 && ordinal != 6) {
                    stayOnScreen = true;
                }
                if (!stayOnScreen) {
                    ((NavController) this.primary).navigate("settings");
                }
                return Unit.INSTANCE;
            case 23:
                ContentSection section = (ContentSection) obj;
                ((MutableState) this.primary).setValue(section);
                // Ordinals 0, 1 and 2 map to live, movies and series. Any further section constant
                // throws NoWhenBranchMatchedException after the state has already been updated.
                int sectionOrdinal = section.ordinal();
                String route;
                if (sectionOrdinal == 0) {
                    route = "live";
                } else if (sectionOrdinal == 1) {
                    route = "movies";
                } else {
                    if (sectionOrdinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    route = "series";
                }
                ((NavController) this.secondary).navigate(route);
                return Unit.INSTANCE;
            default:
                Context context2 = (Context) this.primary;
                // The https prefix test ignores case, but the keyword tests below are
                // case-sensitive, so a link containing SETTINGS matches nothing.
                String link = (String) obj;
                // https links open externally; known app routes are navigated to.
                if (StringsKt.startsWith(link, "https://", true)) {
                    try {
                        Uri uri = Uri.parse(link);
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a plain context start
                        // the activity. Any failure, such as no app being able to handle the link,
                        // is swallowed.
                        context2.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(268435456));
                    } catch (Throwable openError) {
                    }
                } else {
                    NavController navigator = (NavController) this.secondary;
                    // Keywords are checked in order, so a link containing both home and settings
                    // goes home. Home navigation uses single-top so repeated calls do not stack
                    // copies, and unlike settings its failures are not caught. Links matching no
                    // keyword, including plain http ones, do nothing.
                    if (StringsKt.contains(link, "home", false)) {
                        navigator.navigate("home", navOptions -> { navOptions.setLaunchSingleTop(true); return Unit.INSTANCE; });
                    } else if (StringsKt.contains(link, "support", false) || StringsKt.contains(link, "settings", false) || StringsKt.contains(link, "license", false) || StringsKt.contains(link, "playlist", false) || StringsKt.contains(link, "update", false)) {
                        try {
                            navigator.navigate("settings");
                        } catch (Throwable navError) {
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
