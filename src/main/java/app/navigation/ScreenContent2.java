package app.navigation;

import navigation.NavBackStackEntry;
import navigation.NavController;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.EmptyState;
import runtime.MutableState;
import runtime.MutableState2;

import functions.Function0;
import functions.Function1;
import functions.Function4;

import android.app.Activity;
import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.announcement.reminder.FunctionDispatcher;
import app.announcements.HomeAnnouncementSummary;
import app.ui.channel.ChannelUiKt;
import app.channelgrid.AbstractDecoder;
import app.channelgrid.ChannelGridKt;
import app.common.AppHelpers;
import app.common.ComposeInsertHelper;
import app.error.IptvUserError;
import app.events.EventScreens;
import app.guide.ProgrammeGuideKt;
import app.guide.ui.LiveTvScreen;
import app.home.ChannelSummary;
import app.home.HomeUiState;
import app.home.HomeViewModel;
import app.player.ui.ImportUiUtils;
import app.player.ui.KeyCodes;
import app.player.ui.PlayerComposeUtils;
import app.player.ui.PlayerUiKt;
import app.player.ui.PrefsSnapshot;
import app.player.ui.ScreenHelpers;
import app.player.ui.UiComponents;
import app.series.SeriesCardsKt;
import app.series.SeriesScreens;
import app.text.util.TextSupport;
import app.tv.theme.ProviderFactory;
import app.tv.ui.TvComposables;
import app.ui.UiActionHandler;
import app.ui3.ContentScope;

import com.telvivik.player.data.account.PlaylistProblem;

import handlers.RetryClickHandler;

import v4.ButtonComposables;

import extras.CreationExtras;
import extras.EmptyCreationExtras;

import locals.LocalViewModelStoreOwner;

import base.Unit;

import modifiers.BorderModifiers;

/**
 * Screen content for one navigation destination. It is invoked with a content scope, a back-stack
 * entry, the composer and an int, and emits the screen chosen by kind, with its callbacks wired to
 * the captured controller. Every branch returns Unit.INSTANCE.
 */
public final class ScreenContent2 implements Function4 {

    /**
     * Values 0 to 17 each select a screen. Any other value, including a negative one, falls
     * through to the import host in the default branch.
     */
    public final int kind;

    public final NavController state;

    public ScreenContent2(NavController navController, int kind) {
        this.kind = kind;
        this.state = navController;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        ContentScope contentScope = (ContentScope) arg1;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) arg2;
        Composer composer = (Composer) arg3;
        ((Number) arg4).intValue();
        switch (this.kind) {
            case 0: {
                // Each callback is remembered in its own group. It is rebuilt only when the
                // composer reports the controller as changed, or when the slot is still empty on
                // first composition, so the screen gets the same callback instance across
                // recompositions. Every group opened here must be closed before the screen call.
                composer.startGroup(900566314);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new NavAction(state, 8);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                // ends the current group, starts the next one and reports whether the controller changed
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900567907, state);
                // This read belongs to the group that nextGroupChanged just opened. Moving it
                // above that call would read a slot from the previous group instead.
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 3);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                boolean changed3 = ComposeInsertHelper.nextGroupChanged(composer, false, 900570437, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigator(state, 4);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                // Closes the last group opened by nextGroupChanged, so the screen itself composes
                // outside the callback groups.
                composer.endGroup(false);
                UiComponents.ContentScreen(action, handler, secondHandler, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                composer.startGroup(900578730);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.Empty) {
                    remembered = new NavAction(state, 9);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                PlayerUiKt.showPlaybackScreen(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 2: {
                composer.startGroup(900609514);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new NavAction(state, 15);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900611343, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 6);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                boolean changed3 = ComposeInsertHelper.nextGroupChanged(composer, false, 900614278, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigator(state, 7);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                composer.endGroup(false);
                SeriesCardsKt.ShowDetailsScreen(action, handler, secondHandler, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 3: {
                composer.startGroup(900620746);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new NavAction(state, 16);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900622359, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new NavAction(state, 17);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endGroup(false);
                ProgrammeGuideKt.GuideRoute(action, secondAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 4: {
                composer.startGroup(900660074);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.Empty) {
                    remembered = new NavAction(state, 22);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                TextSupport.ViewModelScreen(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 5: {
                composer.startGroup(900667498);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.Empty) {
                    remembered = new NavAction(state, 23);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                ButtonComposables.FilledButton(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 6: {
                composer.startGroup(900672426);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.Empty) {
                    remembered = new NavAction(state, 24);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                ChannelGridKt.ChannelListScreen(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 7: {
                composer.startGroup(900704266);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 2);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900705834, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 3);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                boolean changed3 = ComposeInsertHelper.nextGroupChanged(composer, false, 900707754, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigation(state, 4);
                    composer.updateRememberedValue(remembered3);
                }
                Function0 thirdAction = (Function0) remembered3;
                composer.endGroup(false);
                PlayerComposeUtils.ScreenWithViewModel(action, secondAction, thirdAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 8: {
                composer.startGroup(900716554);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.Empty) {
                    remembered = new RouteNavigation(state, 10);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                ChannelGridKt.RecordingsScreen(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 9: {
                composer.startGroup(900722122);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 11);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900723910, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 10);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                composer.endGroup(false);
                SeriesScreens.renderSeriesScreen(action, handler, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 10: {
                // The context is read before any group opens. When it is not an Activity, activity
                // stays null and the back action is built with that null.
                Object localContext = composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Activity activity = null;
                if (localContext instanceof Activity) {
                    activity = (Activity) localContext;
                }
                composer.startGroup(900738902);
                // This group is keyed on the activity rather than the controller, so it is opened
                // and closed by hand instead of through nextGroupChanged, which compares the
                // controller.
                boolean changed = composer.changed(activity);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new MoveTaskToBackAction(activity, 1);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                // The second group is keyed on the controller. It must follow the activity group
                // in this order on every pass, or the remembered slots no longer line up.
                composer.startGroup(900741084);
                boolean changed2 = composer.changed(state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 12);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endGroup(false);
                EventScreens.ReminderScreen(action, secondAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 11: {
                composer.startGroup(900745290);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerEmpty.Empty) {
                    remembered = new RouteNavigation(state, 13);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endGroup(false);
                LiveTvScreen.LiveTvContent(action, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 12: {
                // Here the context is cast straight to Context rather than tested with instanceof,
                // so a value of another type throws ClassCastException.
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                composer.startGroup(900770666);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 15);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900772430, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigator(state, 11);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                composer.endGroup(false);
                composer.startGroup(900776109);
                // The non-short-circuit | makes all three changed() calls run on every pass. With
                // ||, a change in an earlier value would skip the later comparisons and leave
                // their stored values out of date. The handler is rebuilt whenever the scope, the
                // context or the controller differs.
                boolean changed3 = composer.changed(contentScope) | composer.changed(context) | composer.changed(state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new UiActionHandler(contentScope, state, context);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                composer.endGroup(false);
                AppHelpers.AnnouncementsScreen(action, handler, secondHandler, composer, 0);
                return Unit.INSTANCE;
            }
            case 13: {
                // Two nested local groups are opened around obtaining the view model. Both are
                // closed by the two endGroup calls that follow it.
                composer.startLocalGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.current(composer);
                // Without an owner the screen cannot obtain its view model, so composition stops
                // with IllegalStateException.
                if (viewModelStoreOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory hiltViewModelFactory = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner, composer);
                composer.startLocalGroup(1729797275);
                boolean hasDefaults = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory;
                // Owners that supply default creation extras pass them on. All other owners get
                // the empty default.
                CreationExtras creationExtras = EmptyCreationExtras.Default;
                if (hasDefaults) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras();
                }
                ViewModel viewModel = BorderModifiers.viewModel(HomeViewModel.class, viewModelStoreOwner, hiltViewModelFactory, creationExtras, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                HomeViewModel homeViewModel = (HomeViewModel) viewModel;
                // The UI state and the announcement summary are observed before ChannelCard is
                // called. Their current values are read just before that call.
                MutableState observeState = PrefsSnapshot.observeState(homeViewModel.uiState, composer);
                MutableState observeState2 = PrefsSnapshot.observeState(homeViewModel.announcementSummary, composer);
                int length = 0;
                // The initializer captures nothing from this scope. It is therefore remembered
                // only on first composition, with no change check.
                composer.startGroup(900360440);
                Object rememberedValue = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (rememberedValue == empty) {
                    rememberedValue = new ProviderFactory(27);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 initializer = (Function0) rememberedValue;
                composer.endGroup(false);
                // Called with a zero-length key array and the remembered initializer. The result
                // is later read as a ChannelSummary and is also a key of the first handler below.
                MutableState rememberCachedValue = (MutableState2) TvComposables.rememberCachedValue(new Object[length], null, initializer, composer, 3072, 6);
                Object localContext = composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                Activity activity = null;
                if (localContext instanceof Activity) {
                    activity = (Activity) localContext;
                }
                composer.startGroup(900372982);
                // activity may be null here when the context is not an Activity. The back action
                // is rebuilt whenever the activity instance changes.
                boolean changed = composer.changed(activity);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new MoveTaskToBackAction(activity, 0);
                    composer.updateRememberedValue(remembered);
                }
                Function0 backAction = (Function0) remembered;
                composer.endGroup(false);
                ButtonComposables.TextButton(false, backAction, composer, 0, 1);
                HomeUiState homeUiState = (HomeUiState) observeState.getValue();
                ChannelSummary channelSummary = (ChannelSummary) rememberCachedValue.getValue();
                HomeAnnouncementSummary homeAnnouncementSummary = (HomeAnnouncementSummary) observeState2.getValue();
                composer.startGroup(900378658);
                // The cached value is compared by reference, and combined with the controller
                // check through | so both calls always run. The handler is rebuilt when either one
                // changes.
                boolean changedRef = composer.changedRef(rememberCachedValue);
                boolean changed2 = changedRef | composer.changed(state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new UiActionHandler(state, rememberCachedValue, 23);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 handler = (Function1) remembered2;
                composer.endGroup(false);
                composer.startGroup(900399965);
                // This handler depends only on the view model, so a new controller alone does not
                // rebuild it.
                boolean changed3 = composer.changed(homeViewModel);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new FunctionDispatcher(15, homeViewModel);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 secondHandler = (Function1) remembered3;
                // The next five callbacks depend only on the controller and use the chained
                // nextGroupChanged pattern. The last of their groups is closed before ChannelCard.
                boolean changed4 = ComposeInsertHelper.nextGroupChanged(composer, false, 900402265, state);
                Object remembered4 = composer.rememberedValue();
                if (changed4 || remembered4 == empty) {
                    remembered4 = new RouteNavigation(state, 5);
                    composer.updateRememberedValue(remembered4);
                }
                Function0 action = (Function0) remembered4;
                boolean changed5 = ComposeInsertHelper.nextGroupChanged(composer, false, 900404342, state);
                Object remembered5 = composer.rememberedValue();
                if (changed5 || remembered5 == empty) {
                    remembered5 = new RouteNavigation(state, 6);
                    composer.updateRememberedValue(remembered5);
                }
                Function0 secondAction = (Function0) remembered5;
                boolean changed6 = ComposeInsertHelper.nextGroupChanged(composer, false, 900406260, state);
                Object remembered6 = composer.rememberedValue();
                if (changed6 || remembered6 == empty) {
                    remembered6 = new RouteNavigation(state, 7);
                    composer.updateRememberedValue(remembered6);
                }
                Function0 thirdAction = (Function0) remembered6;
                boolean changed7 = ComposeInsertHelper.nextGroupChanged(composer, false, 900408314, state);
                Object remembered7 = composer.rememberedValue();
                if (changed7 || remembered7 == empty) {
                    remembered7 = new RouteNavigation(state, 8);
                    composer.updateRememberedValue(remembered7);
                }
                Function0 fourthAction = (Function0) remembered7;
                boolean changed8 = ComposeInsertHelper.nextGroupChanged(composer, false, 900410686, state);
                Object remembered8 = composer.rememberedValue();
                if (changed8 || remembered8 == empty) {
                    remembered8 = new RouteNavigation(state, 9);
                    composer.updateRememberedValue(remembered8);
                }
                Function0 fifthAction = (Function0) remembered8;
                composer.endGroup(false);
                ChannelUiKt.ChannelCard(homeUiState, handler, secondHandler, action, secondAction, thirdAction, fourthAction, fifthAction, homeAnnouncementSummary, channelSummary, composer, 8);
                // The playlist problem is observed on every pass, outside the null check, so its
                // slot keeps the same position whether or not an error is shown.
                PlaylistProblem playlistProblem = (PlaylistProblem) PrefsSnapshot.observeState(homeViewModel.playlistProblem, composer).getValue();
                // The error section and its two remembered callbacks exist only while a problem is
                // present. When the problem clears, nothing more is emitted after ChannelCard.
                if (playlistProblem != null) {
                    // The message shown is prefixed with the playlist name. For example, a
                    // playlist named Home with the error message "Connection refused" gives "Home:
                    // Connection refused".
                    IptvUserError iptvUserError = IptvUserError.copy$default(playlistProblem.getError(), null, playlistProblem.getPlaylistName() + ": " + playlistProblem.getError().message, 123);
                    composer.startGroup(-1706630113);
                    // | is used here so both changed() calls run. The handler is rebuilt when
                    // either the view model or the controller changes.
                    boolean changed9 = composer.changed(homeViewModel) | composer.changed(state);
                    Object remembered9 = composer.rememberedValue();
                    if (changed9 || remembered9 == empty) {
                        remembered9 = new UiActionHandler(homeViewModel, state, 22);
                        composer.updateRememberedValue(remembered9);
                    }
                    Function1 errorHandler = (Function1) remembered9;
                    composer.endGroup(false);
                    composer.startGroup(-1706615727);
                    boolean changed10 = composer.changed(homeViewModel);
                    Object remembered10 = composer.rememberedValue();
                    if (changed10 || remembered10 == empty) {
                        // The retry callback depends only on the view model and survives a
                        // controller change.
                        remembered10 = new RetryClickHandler(18, homeViewModel);
                        composer.updateRememberedValue(remembered10);
                    }
                    Function0 retryClickHandler = (Function0) remembered10;
                    composer.endGroup(false);
                    ChannelUiKt.ChannelListSection(iptvUserError, errorHandler, retryClickHandler, composer, 8);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                // The four controller-bound callbacks for the controls bar are remembered in
                // chained groups. The last group is closed before the bar composes.
                composer.startGroup(900453020);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 16);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900455225, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 17);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                boolean changed3 = ComposeInsertHelper.nextGroupChanged(composer, false, 900457369, state);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new RouteNavigation(state, 18);
                    composer.updateRememberedValue(remembered3);
                }
                Function0 thirdAction = (Function0) remembered3;
                boolean changed4 = ComposeInsertHelper.nextGroupChanged(composer, false, 900460760, state);
                Object remembered4 = composer.rememberedValue();
                if (changed4 || remembered4 == empty) {
                    remembered4 = new RouteNavigation(state, 19);
                    composer.updateRememberedValue(remembered4);
                }
                Function0 fourthAction = (Function0) remembered4;
                composer.endGroup(false);
                KeyCodes.ControlsBar(action, secondAction, thirdAction, fourthAction, composer, 0);
                return Unit.INSTANCE;
            }
            case 15: {
                // Two controller-bound callbacks for the login screen, each rebuilt only when the
                // controller changes.
                composer.startGroup(900466954);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 20);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900468721, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 21);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endGroup(false);
                ScreenHelpers.LoginScreen(action, secondAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 16: {
                composer.startGroup(900476682);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 22);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900478360, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 23);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endGroup(false);
                PrefsSnapshot.PrefsSection(action, secondAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 17: {
                composer.startGroup(900483370);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 24);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900485048, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 25);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endGroup(false);
                AbstractDecoder.HomeScreen(action, secondAction, null, composer, 0);
                return Unit.INSTANCE;
            }
            default: {
                // Reached for every kind outside 0 to 17. It passes two controller-bound callbacks
                // to the import host.
                composer.startGroup(900490189);
                boolean changed = composer.changed(state);
                Object remembered = composer.rememberedValue();
                EmptyState empty = ComposerEmpty.Empty;
                if (changed || remembered == empty) {
                    remembered = new RouteNavigation(state, 26);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                boolean changed2 = ComposeInsertHelper.nextGroupChanged(composer, false, 900491850, state);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new RouteNavigation(state, 27);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 secondAction = (Function0) remembered2;
                composer.endGroup(false);
                ImportUiUtils.ImportViewModelHost(action, secondAction, null, composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
