/*
 * Supplies the composable content for one navigation destination per instance: the int fixed at
 * construction picks which screen invoke renders, and the NavController is shared by every branch
 * as the object its callbacks are built around. Each call casts its four untyped arguments. It
 * then opens a replace group and remembers the callbacks, keyed on the controller so they are
 * rebuilt only when a different controller arrives. After closing the group it passes them to the
 * chosen screen composable. Most branches only wire callbacks. The kind 13 branch also obtains a
 * HomeViewModel through a Hilt factory, collects its flows, keeps a saveable ContentSection,
 * installs a back handler and adds an error section while a playlist problem is reported.
 */
package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.RememberSaveableKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;

import android.app.Activity;
import android.content.Context;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.announcements.HomeAnnouncementSummary;
import app.ui.channel.ChannelUiKt;
import app.channelgrid.ChannelGridKt;
import app.common.AppHelpers;
import app.common.ComposeInsertHelper;
import app.error.ErrorAction;
import app.error.IptvUserError;
import app.events.EventScreens;
import app.guide.ProgrammeGuideKt;
import app.guide.ui.LiveTvScreen;
import app.home.ContentSection;
import app.home.HomeUiState;
import app.home.HomeViewModel;
import app.player.ui.ImportUiUtils;
import app.player.ui.KeyCodes;
import app.player.ui.PlayerComposeUtils;
import app.player.ui.PlayerUiKt;
import app.player.ui.PrefsSnapshot;
import app.player.ui.UiComponents;
import app.series.SeriesCardsKt;
import app.series.SeriesScreens;
import app.text.util.TextSupport;
import app.tv.theme.ProviderFactory;
import app.ui.UiActionHandler;
import app.login.RecordingPlayer;
import app.login2.PlaylistLoginScreenKt;
import app.login2.QrLoginHostKt;

import com.telvivik.player.data.account.PlaylistProblem;


/**
 * Implements Function4 so one object can be handed over wherever a four-argument content callback
 * is expected. The two final fields make each instance fixed: the same kind and controller are
 * used on every invocation.
 */
public final class ScreenContent2 implements Function4 {

    /**
     * Selects the branch in invoke. Values 0 to 17 each have their own case, and any other value,
     * for example 18 or -1, falls through to the default import host.
     */
    public final int kind;

    /**
     * Controller that every branch's callbacks are constructed with. It is also the key passed to
     * changed(), so supplying a different NavController instance rebuilds the remembered callbacks
     * on the next composition.
     */
    public final NavController state;

    /**
     * The parameters come in the opposite order to the field declarations: controller first, kind
     * second.
     */
    public ScreenContent2(NavController navController, int kind) {
        this.kind = kind;
        this.state = navController;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        // The casts throw ClassCastException if a caller passes other types. The content scope is
        // read only by kind 12, and the back stack entry is not used after this cast.
        AnimatedContentScope contentScope = (AnimatedContentScope) arg1;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) arg2;
        Composer composer = (Composer) arg3;
        ((Number) arg4).intValue();
        // Every case follows the same order: open a replace group with its own key, remember the
        // callbacks inside it, close the group, and only then call the screen. This keeps the
        // screen's own slots outside the group that stores the callbacks.
        switch (this.kind) {
            case 0: {
                // The key passed here identifies this group in the slot table, and endReplaceGroup
                // below must balance it. An unmatched start or end would corrupt the composer's
                // group structure.
                composer.startReplaceGroup(900566314);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                // rememberedValue yields the Empty sentinel on the first composition, so the
                // NavAction is built then. Later it is rebuilt only if changed reports a different
                // controller. Example: three recompositions with the same controller reuse one
                // NavAction instance; a new controller on the fourth creates a second one.
                if (changed || remembered == empty) {
                    remembered = new NavAction(state, 8);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                // ends the current group, starts the next one and reports whether the controller changed
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900567907, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 3);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                // Each further callback reads the next slot in the group. The order of these
                // blocks must stay fixed, because the composer matches remembered values by
                // position, not by name.
                boolean changed3 = ComposeInsertHelper.changedKey(composer, false, 900570437, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigator(state, 4);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                // Closing the group before ContentScreen matters: the screen's composition then
                // sits beside this group rather than inside it.
                composer.endReplaceGroup();
                UiComponents.ContentScreen(action, handler, secondHandler, null, composer, 0, 8);
                return Unit.INSTANCE;
            }
            case 1: {
                // Uses the same single-slot pattern as kind 0 for the plain back action.
                composer.startReplaceGroup(900578730);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new NavAction(state, 9);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                // The error dialog's chosen action leaves the player; Edit Login and Manage
                // Playlists (ordinals 1 and 6) then open Settings, as on home.
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900580010, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
                    // popBackStack runs before navigate, so "settings" is pushed onto the entry
                    // beneath the player, not on top of it. Worked cases: ordinal 6 pops and then
                    // opens settings, while ordinal 0 or 2 only pops. The lambda captures state,
                    // so it is keyed on the controller like the rest.
                    remembered2 = (Function1) error -> {
                        state.popBackStack();
                        int ordinal = ((ErrorAction) error).ordinal();
                        if (ordinal == 1 || ordinal == 6) state.navigate("settings");
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(remembered2);
                }
                composer.endReplaceGroup();
                // The back action goes first and the error callback third; only these two are
                // supplied.
                PlayerUiKt.showPlaybackScreen(action, null, (Function1) remembered2, composer, 0, 2);
                return Unit.INSTANCE;
            }
            case 2: {
                // Has the same three-slot layout as kind 0, with one Function0 followed by two
                // Function1 callbacks that differ only in their int argument.
                composer.startReplaceGroup(900609514);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new NavAction(state, 15);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900611343, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 6);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                boolean changed3 = ComposeInsertHelper.changedKey(composer, false, 900614278, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigator(state, 7);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                composer.endReplaceGroup();
                SeriesCardsKt.ShowDetailsScreen(action, handler, secondHandler, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 3: {
                // Both callbacks are NavAction instances, told apart only by their int, and their
                // order in the GuideRoute call decides which parameter each fills.
                composer.startReplaceGroup(900620746);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new NavAction(state, 16);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900622359, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new NavAction(state, 17);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endReplaceGroup();
                ProgrammeGuideKt.GuideRoute(action, secondAction, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
            case 4: {
                // Holds a single callback, so one changed() check fills the whole group and no
                // changedKey call is needed.
                composer.startReplaceGroup(900660074);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new NavAction(state, 22);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                TextSupport.ScreenRoute(action, null, composer, 0, 2);
                return Unit.INSTANCE;
            }
            case 5: {
                // Single-callback case, laid out like kind 4.
                composer.startReplaceGroup(900667498);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new NavAction(state, 23);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                RecordingPlayer.PlayerContent(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 6: {
                // Single-callback case, laid out like kind 4.
                composer.startReplaceGroup(900672426);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new NavAction(state, 24);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                ChannelGridKt.ChannelListScreen(action, null, composer, 0, 2);
                return Unit.INSTANCE;
            }
            case 7: {
                // The three RouteNavigation callbacks differ only by their second argument. Their
                // position in the ScreenWithViewModel call decides which parameter each one fills.
                composer.startReplaceGroup(900704266);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 2);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900705834, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 3);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                boolean changed3 = ComposeInsertHelper.changedKey(composer, false, 900707754, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigation(state, 4);
                    composer.updateRememberedValue(remembered3);
                }
                Function0 thirdAction = (Function0) remembered3;
                composer.endReplaceGroup();
                PlayerComposeUtils.ScreenWithViewModel(action, secondAction, thirdAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 8: {
                // Single-callback case keyed on the controller.
                composer.startReplaceGroup(900716554);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new RouteNavigation(state, 10);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                ChannelGridKt.RecordingsScreen(action, null, composer, 0, 2);
                return Unit.INSTANCE;
            }
            case 9: {
                // Mixes a Function0 built from RouteNavigation with a Function1 built from
                // RouteNavigator, each in its own slot of one group.
                composer.startReplaceGroup(900722122);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 11);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900723910, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 10);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                composer.endReplaceGroup();
                SeriesScreens.renderSeriesScreen(action, handler, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
            case 10: {
                // LocalContext is read without a cast. When it is not an Activity, for example a
                // wrapped context, activity stays null and that null is what gets remembered and
                // passed on.
                Object localContext = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                Activity activity = null;
                if (localContext instanceof Activity) {
                    activity = (Activity) localContext;
                }
                // Kept in its own group because this action is keyed on the activity, not the
                // controller. A new Activity instance rebuilds only this action and leaves the
                // controller callback below untouched.
                composer.startReplaceGroup(900738902);
                boolean changed = composer.changed(activity);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new MoveTaskToBackAction(activity, 1);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                // Second, separate group keyed on the controller alone, so a controller change
                // leaves the activity-bound action in place.
                composer.startReplaceGroup(900741084);
                boolean changed2 = composer.changed(state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 12);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endReplaceGroup();
                EventScreens.ReminderScreen(action, secondAction, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
            case 11: {
                composer.startReplaceGroup(900745290);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new RouteNavigation(state, 13);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                LiveTvScreen.LiveTvContent(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 12: {
                // Here the context is cast straight to Context with no instanceof guard, because
                // only a Context is needed for the handler built below.
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                composer.startReplaceGroup(900770666);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 15);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900772430, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 11);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                composer.endReplaceGroup();
                composer.startReplaceGroup(900776109);
                // Uses bitwise | rather than || so that every changed() call runs. Each call reads
                // and writes its own slot, and short-circuiting would skip slots and misalign the
                // remembered values on the next pass. The handler is built from the scope,
                // controller and context, so a change to any of the three rebuilds it.
                boolean changed3 = composer.changed(contentScope) | composer.changed(context) | composer.changed(state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new UiActionHandler(contentScope, state, context);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                composer.endReplaceGroup();
                AppHelpers.AnnouncementsScreen(action, handler, secondHandler, composer, 0);
                return Unit.INSTANCE;
            }
            case 13: {
                // The view model lookup is wrapped in its own replaceable groups, so its slots are
                // kept apart from the callback groups that follow.
                composer.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                if (viewModelStoreOwner == null) {
                    // Fails fast when the composition provides no ViewModelStoreOwner, because
                    // there is no store to hold the view model.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory hiltViewModelFactory = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner, composer, 0);
                composer.startReplaceableGroup(1729797275);
                // The creation extras default to Empty. They are replaced by the owner's default
                // extras only when the owner supports them, which lets the factory see what that
                // owner supplies.
                boolean hasDefaults = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory;
                CreationExtras creationExtras = CreationExtras.Empty.INSTANCE;
                if (hasDefaults) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras();
                }
                // viewModel returns the HomeViewModel already held in the owner's store, creating
                // it through the Hilt factory only when absent. Recompositions therefore reuse one
                // instance for as long as that store lives.
                ViewModel viewModel = ViewModelKt.viewModel(HomeViewModel.class, viewModelStoreOwner, null, hiltViewModelFactory, creationExtras, composer, 0, 0);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                HomeViewModel homeViewModel = (HomeViewModel) viewModel;
                // Both flows are collected as State. Reading getValue further down inside this
                // composition makes the branch recompose whenever either flow emits.
                State observeState = SnapshotStateKt.collectAsState(homeViewModel.getUiState(), null, null, composer, 0, 3);
                State observeState2 = SnapshotStateKt.collectAsState(homeViewModel.getAnnouncementSummary(), null, null, composer, 0, 3);
                // Used as the size of the inputs array. With zero inputs, rememberSaveable has no
                // key that could reset it, so the saved value is kept until its saved state is
                // discarded.
                int length = 0;
                composer.startReplaceGroup(900360440);
                Object rememberedValue = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                // Remembered with no key at all, so one initializer is created when the group is
                // first composed and reused afterwards. rememberSaveable calls it only when it has
                // nothing restored.
                if (rememberedValue == empty) {
                    rememberedValue = new ProviderFactory(27);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 initializer = (Function0) rememberedValue;
                composer.endReplaceGroup();
                // rememberSaveable keeps this MutableState across activity recreation through
                // saved instance state. Its value is read as a ContentSection below and passed to
                // ChannelCard.
                MutableState rememberCachedValue = (MutableState) RememberSaveableKt.rememberSaveable(new Object[length], null, null, (Function0<Object>) initializer, composer, 3072, 6);
                // Uses the same Activity guard as kind 10: a context that is not an Activity
                // leaves activity null.
                Object localContext = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                Activity activity = null;
                if (localContext instanceof Activity) {
                    activity = (Activity) localContext;
                }
                composer.startReplaceGroup(900372982);
                boolean changed = composer.changed(activity);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    // Built with 0, whereas kind 10 builds the same type with 1. The action is
                    // keyed on the activity, so recreation of the Activity rebuilds it.
                    remembered = new MoveTaskToBackAction(activity, 0);
                    composer.updateRememberedValue(remembered);
                }
                Function0 backAction = (Function0) remembered;
                composer.endReplaceGroup();
                // Registers backAction with the activity's back dispatcher for as long as this
                // branch is composed. While the handler is enabled, back presses here run
                // backAction instead of the default back behaviour.
                BackHandlerKt.BackHandler(false, backAction, composer, 0, 1);
                // These three reads happen during composition, which is what subscribes this
                // branch to the two flows and to the saveable state.
                HomeUiState homeUiState = (HomeUiState) observeState.getValue();
                ContentSection channelSummary = (ContentSection) rememberCachedValue.getValue();
                HomeAnnouncementSummary homeAnnouncementSummary = (HomeAnnouncementSummary) observeState2.getValue();
                composer.startReplaceGroup(900378658);
                // changedInstance compares the MutableState by identity. rememberSaveable hands
                // back the same state object on each recomposition, so in practice a controller
                // change is what rebuilds this handler.
                boolean changedRef = composer.changedInstance(rememberCachedValue);
                boolean changed2 = changedRef | composer.changed(state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    // Built from both the controller and the saveable state, so one callback can
                    // act on navigation and on the selected section.
                    remembered2 = new UiActionHandler(state, rememberCachedValue, 23);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                composer.endReplaceGroup();
                composer.startReplaceGroup(900399965);
                // Keyed on the view model alone, since PlaylistSyncAction is built only from the
                // view model.
                boolean changed3 = composer.changed(homeViewModel);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new PlaylistSyncAction(homeViewModel);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                // The five RouteNavigation callbacks, 5 through 9, each take the next slot in this
                // one group. Reordering the blocks would mismatch them against values remembered
                // earlier.
                boolean changed4 = ComposeInsertHelper.changedKey(composer, false, 900402265, state);
                Object remembered4 = composer.rememberedValue();
                if (changed4 || remembered4 == empty) {
                    remembered4 = new RouteNavigation(state, 5);
                    composer.updateRememberedValue(remembered4);
                }
                Function0 action = (Function0) remembered4;
                boolean changed5 = ComposeInsertHelper.changedKey(composer, false, 900404342, state);
                Object remembered5 = composer.rememberedValue();
                if (changed5 || remembered5 == empty) {
                    remembered5 = new RouteNavigation(state, 6);
                    composer.updateRememberedValue(remembered5);
                }
                Function0 secondAction = (Function0) remembered5;
                boolean changed6 = ComposeInsertHelper.changedKey(composer, false, 900406260, state);
                Object remembered6 = composer.rememberedValue();
                if (changed6 || remembered6 == empty) {
                    remembered6 = new RouteNavigation(state, 7);
                    composer.updateRememberedValue(remembered6);
                }
                Function0 thirdAction = (Function0) remembered6;
                boolean changed7 = ComposeInsertHelper.changedKey(composer, false, 900408314, state);
                Object remembered7 = composer.rememberedValue();
                if (changed7 || remembered7 == empty) {
                    remembered7 = new RouteNavigation(state, 8);
                    composer.updateRememberedValue(remembered7);
                }
                Function0 fourthAction = (Function0) remembered7;
                boolean changed8 = ComposeInsertHelper.changedKey(composer, false, 900410686, state);
                Object remembered8 = composer.rememberedValue();
                if (changed8 || remembered8 == empty) {
                    remembered8 = new RouteNavigation(state, 9);
                    composer.updateRememberedValue(remembered8);
                }
                Function0 fifthAction = (Function0) remembered8;
                composer.endReplaceGroup();
                // ChannelCard receives the collected UI state, both handlers, the five actions,
                // the announcement summary and the saved section, in that order.
                ChannelUiKt.ChannelCard(homeUiState, handler, secondHandler, action, secondAction, thirdAction, fourthAction, fifthAction, homeAnnouncementSummary, channelSummary, composer, 8);
                // The playlist problem flow is collected on every composition, before the null
                // check. Its slot therefore exists whether or not a problem is present, and the
                // branch below can appear or vanish without shifting it.
                PlaylistProblem playlistProblem = (PlaylistProblem) SnapshotStateKt.collectAsState(homeViewModel.getPlaylistProblem(), null, null, composer, 0, 3).getValue();
                if (playlistProblem != null) {
                    IptvUserError error = playlistProblem.getError();
                    // Only the message changes; every other field is copied as is. Example:
                    // playlist name "Living Room" and message "Login failed" give "Living Room:
                    // Login failed".
                    IptvUserError iptvUserError = error.copy(error.code, error.title, playlistProblem.getPlaylistName() + ": " + error.message, error.getTechnicalMessage(), error.getActions(), error.getSeverity(), error.getRetryAllowed());
                    // These groups exist only while a problem is present. Their fixed, distinct
                    // keys let the composer insert or remove them cleanly as the problem comes and
                    // goes.
                    composer.startReplaceGroup(-1706630113);
                    // The handler is built from the view model and the controller, so a change to
                    // either one rebuilds it.
                    boolean changed9 = composer.changed(homeViewModel) | composer.changed(state);
                    Object remembered9 = composer.rememberedValue();
                    if (changed9 || remembered9 == empty) {
                        remembered9 = new UiActionHandler(homeViewModel, state, 22);
                        composer.updateRememberedValue(remembered9);
                    }
                    Function1 errorHandler = (Function1) remembered9;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1706615727);
                    boolean changed10 = composer.changed(homeViewModel);
                    Object remembered10 = composer.rememberedValue();
                    if (changed10 || remembered10 == empty) {
                        // The retry callback depends only on the view model and is rebuilt only
                        // when a different instance arrives.
                        remembered10 = new RetryClickHandler(18, homeViewModel);
                        composer.updateRememberedValue(remembered10);
                    }
                    Function0 retryClickHandler = (Function0) remembered10;
                    composer.endReplaceGroup();
                    // The error section is emitted only while the flow holds a problem. Once it
                    // emits null, the next composition drops the section and its two remembered
                    // callbacks.
                    ChannelUiKt.ChannelListSection(iptvUserError, errorHandler, retryClickHandler, composer, 8);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                // Four RouteNavigation callbacks, 16 through 19, are laid out in one group in the
                // order ControlsBar takes them.
                composer.startReplaceGroup(900453020);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 16);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900455225, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 17);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                boolean changed3 = ComposeInsertHelper.changedKey(composer, false, 900457369, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigation(state, 18);
                    composer.updateRememberedValue(remembered3);
                }
                Function0 thirdAction = (Function0) remembered3;
                boolean changed4 = ComposeInsertHelper.changedKey(composer, false, 900460760, state);
                Object remembered4 = composer.rememberedValue();
                if (changed4 || remembered4 == empty) {
                    remembered4 = new RouteNavigation(state, 19);
                    composer.updateRememberedValue(remembered4);
                }
                Function0 fourthAction = (Function0) remembered4;
                composer.endReplaceGroup();
                KeyCodes.ControlsBar(action, secondAction, thirdAction, fourthAction, composer, 0);
                return Unit.INSTANCE;
            }
            case 15: {
                // Two callbacks, RouteNavigation 20 and 21, are passed to QrLoginHost in this
                // order.
                composer.startReplaceGroup(900466954);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 20);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900468721, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 21);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endReplaceGroup();
                QrLoginHostKt.QrLoginHost(action, secondAction, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
            case 16: {
                // Two callbacks, RouteNavigation 22 and 23, fill PrefsSection's first two
                // parameters.
                composer.startReplaceGroup(900476682);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 22);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900478360, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 23);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endReplaceGroup();
                PrefsSnapshot.PrefsSection(action, secondAction, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
            case 17: {
                // Two callbacks, RouteNavigation 24 and 25, fill PlaylistLoginScreen's first two
                // parameters.
                composer.startReplaceGroup(900483370);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 24);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900485048, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 25);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endReplaceGroup();
                PlaylistLoginScreenKt.PlaylistLoginScreen(action, secondAction, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
            default: {
                // Reached for every kind outside 0 to 17. It wires RouteNavigation 26 and 27 into
                // the import host using the same two-slot pattern.
                composer.startReplaceGroup(900490189);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 26);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.changedKey(composer, false, 900491850, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 27);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endReplaceGroup();
                ImportUiUtils.ImportViewModelHost(action, secondAction, null, composer, 0, 4);
                return Unit.INSTANCE;
            }
        }
    }
}
