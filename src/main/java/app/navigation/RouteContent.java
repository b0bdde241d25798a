/*
 * Draws the screen for one navigation destination, chosen by the index given at construction, as a
 * Compose content lambda with four arguments. Every branch follows the same path: it casts the
 * arguments, fetches the destination's view model from the stored owner using the factory from
 * ImportUiUtils.createHiltViewModelFactory, builds or reuses its callbacks in a replace group
 * whose remember blocks are checked against the navigation controller, and then calls one screen
 * composable with those callbacks and the view model. The owner and the controller are the only
 * state shared across branches. Indices 0 to 6 have their own branches, and any other value draws
 * ChannelGuide.
 */
package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import app.model.Channel;
import app.actions.ChannelNavAction;
import app.common.ComposeInsertHelper;
import app.guide.ui.ChannelUiComponents;
import app.guide.ui.EpgViewModel;
import app.guide.ui.InputComposablesKt;
import app.login.Item;
import app.login.RecordingScreens;
import app.player.ui.HomeSections2;
import app.player.ui.ImportUiUtils;
import app.player.ui.ScreenHelpers;
import app.player.ui.SearchKeyboardComponentsKt;
import app.player.ui.SearchViewModel;
import app.player.ui.VodPlayerViewModel;
import app.series.SectionsUi;
import app.series.SeriesViewModel;
import app.settings.SettingsViewModel;
import app.tv.ui.TvComposables;

// Composable content of each navigation route: obtains the route's view model and remembers its callbacks.
public final class RouteContent implements kotlin.jvm.functions.Function4 {
    /**
     * Picks the branch in invoke and is fixed for the life of the instance. Values 0 to 6 each
     * pick a screen, and every other value, negative ones included, goes to the default branch.
     */
    public final int index;
    /**
     * Handed to every callback that invoke builds. The first remember block of each branch tests
     * it with composer.changed, so a different controller rebuilds at least that callback on the
     * next composition.
     */
    public final NavController navController;
    /**
     * Supplies every view model and is passed to the factory call. The NavBackStackEntry argument
     * of invoke is never used for either, so each view model is held in this owner's store and not
     * in the route's back-stack entry.
     */
    public final ViewModelStoreOwner owner;

    /**
     * Only stores its three arguments. No view model or callback is created until invoke runs
     * inside a composition. Note that the owner comes first here, while NavAction takes the
     * controller first.
     */
    public RouteContent(ViewModelStoreOwner viewModelStoreOwner, NavController navController, int index) {
        this.index = index;
        this.owner = viewModelStoreOwner;
        this.navController = navController;
    }

    /**
     * The arguments are cast in turn to AnimatedContentScope, NavBackStackEntry, the composer Composer and Number. An argument
     * of another type throws ClassCastException before anything is drawn.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Every branch returns kotlin.Unit.INSTANCE. The screen is emitted through the composer,
        // not returned. The branches differ only in view model class, callback indices and the
        // screen they call.
        switch (this.index) {
            case 0:
                AnimatedContentScope scope = (AnimatedContentScope) obj;
                NavBackStackEntry entry = (NavBackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                ((Number) obj4).intValue();
                // The outer and inner replaceable groups opened here must be closed in reverse
                // order before the view model is used, as the two endReplaceableGroup calls below
                // do. Leaving one open would put the composer's group stack out of step for
                // everything composed after it.
                composer.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner = this.owner;
                // Requested on every composition, even when the owner's store already holds the
                // view model. The store only uses a factory when no instance exists yet under the
                // lookup key.
                ViewModelProvider.Factory hiltViewModelFactory = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner, composer, 0);
                composer.startReplaceableGroup(1729797275);
                // An owner that is an HasDefaultViewModelProviderFactory supplies its own d() value; any other
                // owner gets CreationExtras.Empty instead. The returned object is cast to the requested class
                // just below, so the class literal and the cast must name the same type.
                ViewModel value = ViewModelKt.viewModel(EpgViewModel.class, viewModelStoreOwner, null, hiltViewModelFactory, viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer, 0, 0);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                // With a null key the store finds the instance by its class. Cases 0 and 4 and the
                // default branch all request EpgViewModel, so RouteContent instances that share
                // one owner receive the same object. A query stored through SearchSubmitAction
                // then lives in that shared instance.
                EpgViewModel epgViewModel = (EpgViewModel) value;
                // Holds the two NavAction slots of this branch. Each rememberedValue call reads
                // the next slot in the group, so the remember blocks must run in the same number
                // and order on every composition, or one block would read another's stored
                // callback.
                composer.startReplaceGroup(900518538);
                NavController navController = this.navController;
                // composer.changed records the controller in a slot of its own and returns true
                // when it differs from the value recorded on the previous composition.
                boolean changed = composer.changed(navController);
                Object rememberedValue = composer.rememberedValue();
                // rememberedValue returns this marker the first time the group is composed, before
                // updateRememberedValue has stored anything in the slot.
                Object emptyState = Composer.Companion.getEmpty();
                // A new callback is created only when the controller check reports a change or the
                // slot still holds the empty marker Composer.Empty. Otherwise the stored instance is
                // reused, so the screen receives the same object across recompositions while the
                // controller is unchanged.
                if (changed || rememberedValue == emptyState) {
                    rememberedValue = new NavAction(navController, 0);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The cast is safe only because this slot holds exactly what the block above
                // stored. Reordering the blocks would make it read another block's value.
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) rememberedValue;
                // This block asks ComposeInsertHelper.changedKey instead of composer.changed.
                // Either a true result or the empty marker replaces the stored NavAction 1 with a
                // new one.
                boolean changedInstance = ComposeInsertHelper.changedKey(composer, false, 900520119, navController);
                Object rememberedValue2 = composer.rememberedValue();
                if (changedInstance || rememberedValue2 == emptyState) {
                    rememberedValue2 = new NavAction(navController, 1);
                    composer.updateRememberedValue(rememberedValue2);
                }
                kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) rememberedValue2;
                composer.endReplaceGroup();
                // A separate group, because this callback depends on two inputs, the view model
                // and the controller, while the callbacks above depend on the controller alone.
                composer.startReplaceGroup(900522463);
                // The non-short-circuit | makes both changed calls run on every composition. Each
                // call records its value in a slot. With || the second call would be skipped
                // whenever the first returned true, and the slot that rememberedValue reads next
                // would shift.
                boolean changedInstance2 = composer.changed(epgViewModel) | composer.changed(navController);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue3 == emptyState) {
                    rememberedValue3 = new SearchSubmitAction(epgViewModel, navController, 0);
                    composer.updateRememberedValue(rememberedValue3);
                }
                // The submit callback stays typed as Object until the screen call casts it to
                // Function1 for SearchInput's third parameter.
                composer.endReplaceGroup();
                // SearchSubmitAction 0 stores the query and opens "live". NavAction 0 makes the
                // popBackStack() call and NavAction 1 opens "player".
                InputComposablesKt.SearchInput(function0, function02, (kotlin.jvm.functions.Function1) rememberedValue3, null, composer, 0, 8);
                return kotlin.Unit.INSTANCE;
            // Resolves VodPlayerViewModel and passes it, together with six callbacks, to
            // HomeSections2.showDetailsScreen.
            case 1:
                AnimatedContentScope scope2 = (AnimatedContentScope) obj;
                NavBackStackEntry entry2 = (NavBackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer2.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner2 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory2 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner2, composer2, 0);
                composer2.startReplaceableGroup(1729797275);
                ViewModel value2 = ViewModelKt.viewModel(VodPlayerViewModel.class, viewModelStoreOwner2, null, hiltViewModelFactory2, viewModelStoreOwner2 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner2).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer2, 0, 0);
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
                VodPlayerViewModel vodPlayerViewModel = (VodPlayerViewModel) value2;
                composer2.startReplaceGroup(900532234);
                NavController navController2 = this.navController;
                boolean changed2 = composer2.changed(navController2);
                Object rememberedValue4 = composer2.rememberedValue();
                // Every remember block in this group compares its slot with this one marker,
                // fetched once per branch.
                Object emptyState2 = Composer.Companion.getEmpty();
                if (changed2 || rememberedValue4 == emptyState2) {
                    // Callbacks go to MoviesHome by position: NavAction 2 (popBackStack() call),
                    // RouteNavigator 1, then NavAction 3 "live", 4 "series", 5 "movies/search" and
                    // 6 "settings". Swapping two kotlin.jvm.functions.Function0 arguments still compiles but swaps their
                    // destinations on screen.
                    rememberedValue4 = new NavAction(navController2, 2);
                    composer2.updateRememberedValue(rememberedValue4);
                }
                kotlin.jvm.functions.Function0 function03 = (kotlin.jvm.functions.Function0) rememberedValue4;
                boolean changedInstance3 = ComposeInsertHelper.changedKey(composer2, false, 900533989, navController2);
                Object rememberedValue5 = composer2.rememberedValue();
                if (changedInstance3 || rememberedValue5 == emptyState2) {
                    // RouteNavigator 1 never reaches the screen directly. It is called only
                    // through the Channel lambda built at the screen call, which first turns the
                    // Channel into a key.
                    rememberedValue5 = new RouteNavigator(navController2, 1);
                    composer2.updateRememberedValue(rememberedValue5);
                }
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) rememberedValue5;
                boolean changedInstance4 = ComposeInsertHelper.changedKey(composer2, false, 900536591, navController2);
                Object rememberedValue6 = composer2.rememberedValue();
                if (changedInstance4 || rememberedValue6 == emptyState2) {
                    rememberedValue6 = new NavAction(navController2, 3);
                    composer2.updateRememberedValue(rememberedValue6);
                }
                kotlin.jvm.functions.Function0 function04 = (kotlin.jvm.functions.Function0) rememberedValue6;
                boolean changedInstance5 = ComposeInsertHelper.changedKey(composer2, false, 900541551, navController2);
                Object rememberedValue7 = composer2.rememberedValue();
                if (changedInstance5 || rememberedValue7 == emptyState2) {
                    rememberedValue7 = new NavAction(navController2, 4);
                    composer2.updateRememberedValue(rememberedValue7);
                }
                kotlin.jvm.functions.Function0 function05 = (kotlin.jvm.functions.Function0) rememberedValue7;
                boolean changedInstance6 = ComposeInsertHelper.changedKey(composer2, false, 900546333, navController2);
                Object rememberedValue8 = composer2.rememberedValue();
                if (changedInstance6 || rememberedValue8 == emptyState2) {
                    rememberedValue8 = new NavAction(navController2, 5);
                    composer2.updateRememberedValue(rememberedValue8);
                }
                kotlin.jvm.functions.Function0 function06 = (kotlin.jvm.functions.Function0) rememberedValue8;
                boolean changedInstance7 = ComposeInsertHelper.changedKey(composer2, false, 900548633, navController2);
                Object rememberedValue9 = composer2.rememberedValue();
                if (changedInstance7 || rememberedValue9 == emptyState2) {
                    rememberedValue9 = new NavAction(navController2, 6);
                    composer2.updateRememberedValue(rememberedValue9);
                }
                kotlin.jvm.functions.Function0 function07 = (kotlin.jvm.functions.Function0) rememberedValue9;
                composer2.endReplaceGroup();
                // The Channel lambda is not remembered, so each invoke passes the screen a new
                // instance. It captures function1 and vodPlayerViewModel, hands its argument to
                // buildCacheKey and forwards the result to RouteNavigator 1. An argument that is
                // not a Channel throws ClassCastException before any key is built.
                HomeSections2.showDetailsScreen(function03, (kotlin.jvm.functions.Function1) channel -> function1.invoke(vodPlayerViewModel.buildCacheKey((Channel) channel)), function04, function05, function06, function07, vodPlayerViewModel, composer2, 2097152);
                return kotlin.Unit.INSTANCE;
            // Search-results route. It has only two callbacks, so its replace group holds just two
            // remember slots.
            case 2:
                AnimatedContentScope scope3 = (AnimatedContentScope) obj;
                NavBackStackEntry entry3 = (NavBackStackEntry) obj2;
                Composer composer3 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer3.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner3 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory3 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner3, composer3, 0);
                composer3.startReplaceableGroup(1729797275);
                ViewModel value3 = ViewModelKt.viewModel(SearchViewModel.class, viewModelStoreOwner3, null, hiltViewModelFactory3, viewModelStoreOwner3 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner3).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer3, 0, 0);
                composer3.endReplaceableGroup();
                composer3.endReplaceableGroup();
                // This route takes SearchViewModel rather than EpgViewModel. Its callbacks are
                // NavAction 7 (popBackStack() call) and RouteNavigator 2, passed in that order.
                SearchViewModel searchViewModel = (SearchViewModel) value3;
                // The remember blocks of this branch live in their own replace group, keeping
                // their slots apart from those of the other branches.
                composer3.startReplaceGroup(900555626);
                NavController navController3 = this.navController;
                boolean changed3 = composer3.changed(navController3);
                Object rememberedValue10 = composer3.rememberedValue();
                Object emptyState3 = Composer.Companion.getEmpty();
                if (changed3 || rememberedValue10 == emptyState3) {
                    rememberedValue10 = new NavAction(navController3, 7);
                    composer3.updateRememberedValue(rememberedValue10);
                }
                kotlin.jvm.functions.Function0 function08 = (kotlin.jvm.functions.Function0) rememberedValue10;
                // A true result here, or the empty marker, rebuilds RouteNavigator 2 with the
                // current controller.
                boolean changedInstance8 = ComposeInsertHelper.changedKey(composer3, false, 900557381, navController3);
                Object rememberedValue11 = composer3.rememberedValue();
                if (changedInstance8 || rememberedValue11 == emptyState3) {
                    rememberedValue11 = new RouteNavigator(navController3, 2);
                    composer3.updateRememberedValue(rememberedValue11);
                }
                kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) rememberedValue11;
                composer3.endReplaceGroup();
                // searchResults takes the Function0 first and the Function1 second. Their types
                // differ, so swapping these two arguments would not compile, unlike the same-typed
                // callbacks of the larger screens.
                SearchKeyboardComponentsKt.searchResults(function08, function12, searchViewModel, composer3, 512);
                return kotlin.Unit.INSTANCE;
            // Series route. It follows the shape of case 1 but uses SeriesViewModel and
            // SectionsUi.DetailPanel. Only the callback indices and the key method inside the
            // Channel lambda differ.
            case 3:
                AnimatedContentScope scope4 = (AnimatedContentScope) obj;
                NavBackStackEntry entry4 = (NavBackStackEntry) obj2;
                Composer composer4 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer4.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner4 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory4 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner4, composer4, 0);
                composer4.startReplaceableGroup(1729797275);
                ViewModel value4 = ViewModelKt.viewModel(SeriesViewModel.class, viewModelStoreOwner4, null, hiltViewModelFactory4, viewModelStoreOwner4 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner4).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer4, 0, 0);
                composer4.endReplaceableGroup();
                composer4.endReplaceableGroup();
                // The store holds this instance under the SeriesViewModel class, separate from the
                // EpgViewModel used by the guide and search branches.
                SeriesViewModel seriesViewModel = (SeriesViewModel) value4;
                composer4.startReplaceGroup(900584426);
                NavController navController4 = this.navController;
                boolean changed4 = composer4.changed(navController4);
                Object rememberedValue12 = composer4.rememberedValue();
                Object emptyState4 = Composer.Companion.getEmpty();
                if (changed4 || rememberedValue12 == emptyState4) {
                    // DetailPanel gets NavAction 10 (popBackStack() call), RouteNavigator 5, then NavAction
                    // 11 "live", 12 "movies", 13 "series/search" and 14 "settings". The five Function0
                    // callbacks share one type, so argument order alone keeps each destination on
                    // its control.
                    rememberedValue12 = new NavAction(navController4, 10);
                    composer4.updateRememberedValue(rememberedValue12);
                }
                kotlin.jvm.functions.Function0 function09 = (kotlin.jvm.functions.Function0) rememberedValue12;
                boolean changedInstance9 = ComposeInsertHelper.changedKey(composer4, false, 900586214, navController4);
                Object rememberedValue13 = composer4.rememberedValue();
                if (changedInstance9 || rememberedValue13 == emptyState4) {
                    // As in case 1, this Function1 reaches the screen only through the Channel
                    // lambda below.
                    rememberedValue13 = new RouteNavigator(navController4, 5);
                    composer4.updateRememberedValue(rememberedValue13);
                }
                kotlin.jvm.functions.Function1 function13 = (kotlin.jvm.functions.Function1) rememberedValue13;
                boolean changedInstance10 = ComposeInsertHelper.changedKey(composer4, false, 900588847, navController4);
                Object rememberedValue14 = composer4.rememberedValue();
                if (changedInstance10 || rememberedValue14 == emptyState4) {
                    rememberedValue14 = new NavAction(navController4, 11);
                    composer4.updateRememberedValue(rememberedValue14);
                }
                kotlin.jvm.functions.Function0 function010 = (kotlin.jvm.functions.Function0) rememberedValue14;
                boolean changedInstance11 = ComposeInsertHelper.changedKey(composer4, false, 900593807, navController4);
                Object rememberedValue15 = composer4.rememberedValue();
                if (changedInstance11 || rememberedValue15 == emptyState4) {
                    rememberedValue15 = new NavAction(navController4, 12);
                    composer4.updateRememberedValue(rememberedValue15);
                }
                kotlin.jvm.functions.Function0 function011 = (kotlin.jvm.functions.Function0) rememberedValue15;
                boolean changedInstance12 = ComposeInsertHelper.changedKey(composer4, false, 900598589, navController4);
                Object rememberedValue16 = composer4.rememberedValue();
                if (changedInstance12 || rememberedValue16 == emptyState4) {
                    rememberedValue16 = new NavAction(navController4, 13);
                    composer4.updateRememberedValue(rememberedValue16);
                }
                kotlin.jvm.functions.Function0 function012 = (kotlin.jvm.functions.Function0) rememberedValue16;
                boolean changedInstance13 = ComposeInsertHelper.changedKey(composer4, false, 900600889, navController4);
                Object rememberedValue17 = composer4.rememberedValue();
                if (changedInstance13 || rememberedValue17 == emptyState4) {
                    rememberedValue17 = new NavAction(navController4, 14);
                    composer4.updateRememberedValue(rememberedValue17);
                }
                kotlin.jvm.functions.Function0 function014 = (kotlin.jvm.functions.Function0) rememberedValue17;
                composer4.endReplaceGroup();
                // As in case 1, the Channel lambda is created anew on every invoke. It keys the
                // channel with seriesViewModel.buildChannelKey, not buildCacheKey, before calling
                // RouteNavigator 5.
                SectionsUi.DetailPanel(function09, (kotlin.jvm.functions.Function1) channel -> function13.invoke(seriesViewModel.buildChannelKey((Channel) channel)), function010, function011, function012, function014, seriesViewModel, composer4, 2097152);
                return kotlin.Unit.INSTANCE;
            // Channel list route. It asks for EpgViewModel, so with the same owner it shares that
            // instance with case 0 and the default branch.
            case 4:
                AnimatedContentScope scope5 = (AnimatedContentScope) obj;
                NavBackStackEntry entry5 = (NavBackStackEntry) obj2;
                Composer composer5 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer5.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner5 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory5 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner5, composer5, 0);
                composer5.startReplaceableGroup(1729797275);
                ViewModel value5 = ViewModelKt.viewModel(EpgViewModel.class, viewModelStoreOwner5, null, hiltViewModelFactory5, viewModelStoreOwner5 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner5).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer5, 0, 0);
                composer5.endReplaceableGroup();
                composer5.endReplaceableGroup();
                // This is the same EpgViewModel class as in case 0. The SearchSubmitAction below
                // stores its query in this instance.
                EpgViewModel epgViewModel2 = (EpgViewModel) value5;
                composer5.startReplaceGroup(900637706);
                NavController navController5 = this.navController;
                boolean changed5 = composer5.changed(navController5);
                Object rememberedValue18 = composer5.rememberedValue();
                Object emptyState5 = Composer.Companion.getEmpty();
                if (changed5 || rememberedValue18 == emptyState5) {
                    // Same shape as case 0, using NavAction 18 (popBackStack() call), 19 ("player") and
                    // SearchSubmitAction 1. Both submit indices behave alike, so submitting here
                    // also stores the query and opens "live".
                    rememberedValue18 = new NavAction(navController5, 18);
                    composer5.updateRememberedValue(rememberedValue18);
                }
                kotlin.jvm.functions.Function0 function015 = (kotlin.jvm.functions.Function0) rememberedValue18;
                boolean changedInstance14 = ComposeInsertHelper.changedKey(composer5, false, 900639287, navController5);
                Object rememberedValue19 = composer5.rememberedValue();
                if (changedInstance14 || rememberedValue19 == emptyState5) {
                    rememberedValue19 = new NavAction(navController5, 19);
                    composer5.updateRememberedValue(rememberedValue19);
                }
                kotlin.jvm.functions.Function0 function016 = (kotlin.jvm.functions.Function0) rememberedValue19;
                composer5.endReplaceGroup();
                composer5.startReplaceGroup(900641631);
                // Same two-input check as case 0, again with | so that both inputs are recorded in
                // their slots on every composition.
                boolean changedInstance15 = composer5.changed(epgViewModel2) | composer5.changed(navController5);
                Object rememberedValue20 = composer5.rememberedValue();
                if (changedInstance15 || rememberedValue20 == emptyState5) {
                    rememberedValue20 = new SearchSubmitAction(epgViewModel2, navController5, 1);
                    composer5.updateRememberedValue(rememberedValue20);
                }
                composer5.endReplaceGroup();
                // ChannelsScreen gets the same argument pattern as SearchInput in case 0,
                // including the null fourth argument and the trailing 0 and 8.
                TvComposables.ChannelsScreen(function015, function016, (kotlin.jvm.functions.Function1) rememberedValue20, null, composer5, 0, 8);
                return kotlin.Unit.INSTANCE;
            // Recordings route. It asks the owner's store for an Item instance and hands it, with
            // three callbacks, to RecordingsScreen.
            case 5:
                AnimatedContentScope scope6 = (AnimatedContentScope) obj;
                NavBackStackEntry entry6 = (NavBackStackEntry) obj2;
                Composer composer6 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer6.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner6 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory6 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner6, composer6, 0);
                composer6.startReplaceableGroup(1729797275);
                ViewModel value6 = ViewModelKt.viewModel(Item.class, viewModelStoreOwner6, null, hiltViewModelFactory6, viewModelStoreOwner6 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner6).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer6, 0, 0);
                composer6.endReplaceableGroup();
                composer6.endReplaceableGroup();
                // The cast matches the class literal in the lookup above. Changing one without the
                // other throws ClassCastException at this line.
                Item item = (Item) value6;
                composer6.startReplaceGroup(900651210);
                NavController navController6 = this.navController;
                boolean changed6 = composer6.changed(navController6);
                Object rememberedValue21 = composer6.rememberedValue();
                Object emptyState6 = Composer.Companion.getEmpty();
                if (changed6 || rememberedValue21 == emptyState6) {
                    // NavAction 20 goes back (popBackStack), RouteNavigator 8 is the one-argument
                    // callback, and NavAction 21 opens "dvr/storage".
                    rememberedValue21 = new NavAction(navController6, 20);
                    composer6.updateRememberedValue(rememberedValue21);
                }
                kotlin.jvm.functions.Function0 function017 = (kotlin.jvm.functions.Function0) rememberedValue21;
                boolean changedInstance16 = ComposeInsertHelper.changedKey(composer6, false, 900652807, navController6);
                Object rememberedValue22 = composer6.rememberedValue();
                if (changedInstance16 || rememberedValue22 == emptyState6) {
                    rememberedValue22 = new RouteNavigator(navController6, 8);
                    composer6.updateRememberedValue(rememberedValue22);
                }
                kotlin.jvm.functions.Function1 function17 = (kotlin.jvm.functions.Function1) rememberedValue22;
                boolean changedInstance17 = ComposeInsertHelper.changedKey(composer6, false, 900655387, navController6);
                Object rememberedValue23 = composer6.rememberedValue();
                if (changedInstance17 || rememberedValue23 == emptyState6) {
                    rememberedValue23 = new NavAction(navController6, 21);
                    composer6.updateRememberedValue(rememberedValue23);
                }
                kotlin.jvm.functions.Function0 function018 = (kotlin.jvm.functions.Function0) rememberedValue23;
                composer6.endReplaceGroup();
                // The two Function0 callbacks share one type, so only their position keeps back
                // and "dvr/storage" apart. The Function1 between them cannot be swapped with
                // either without a compile error.
                RecordingScreens.RecordingsScreen(function017, function17, function018, item, composer6, 4096);
                return kotlin.Unit.INSTANCE;
            // Settings route. Eight callbacks are remembered in one replace group, each with its
            // own slot, before SettingsScreen is called.
            case 6:
                AnimatedContentScope scope7 = (AnimatedContentScope) obj;
                NavBackStackEntry entry7 = (NavBackStackEntry) obj2;
                Composer composer7 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer7.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner7 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory7 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner7, composer7, 0);
                composer7.startReplaceableGroup(1729797275);
                ViewModel value7 = ViewModelKt.viewModel(SettingsViewModel.class, viewModelStoreOwner7, null, hiltViewModelFactory7, viewModelStoreOwner7 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner7).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer7, 0, 0);
                composer7.endReplaceableGroup();
                composer7.endReplaceableGroup();
                // The view model is passed as the ninth argument, after all eight callbacks.
                SettingsViewModel settingsViewModel = (SettingsViewModel) value7;
                composer7.startReplaceGroup(900678250);
                NavController navController7 = this.navController;
                boolean changed7 = composer7.changed(navController7);
                Object rememberedValue24 = composer7.rememberedValue();
                Object emptyState7 = Composer.Companion.getEmpty();
                if (changed7 || rememberedValue24 == emptyState7) {
                    // NavAction 25 goes back (popBackStack), 26 opens "setup/add" and 27 opens
                    // "setup/loading". NavAction 28 has no case of its own and falls to the
                    // default branch, opening "dvr". Adding a case 28 to NavAction would redirect
                    // this settings callback.
                    rememberedValue24 = new NavAction(navController7, 25);
                    composer7.updateRememberedValue(rememberedValue24);
                }
                kotlin.jvm.functions.Function0 function019 = (kotlin.jvm.functions.Function0) rememberedValue24;
                boolean changedInstance18 = ComposeInsertHelper.changedKey(composer7, false, 900680060, navController7);
                Object rememberedValue25 = composer7.rememberedValue();
                if (changedInstance18 || rememberedValue25 == emptyState7) {
                    rememberedValue25 = new NavAction(navController7, 26);
                    composer7.updateRememberedValue(rememberedValue25);
                }
                kotlin.jvm.functions.Function0 function020 = (kotlin.jvm.functions.Function0) rememberedValue25;
                boolean changedInstance19 = ComposeInsertHelper.changedKey(composer7, false, 900682552, navController7);
                Object rememberedValue26 = composer7.rememberedValue();
                if (changedInstance19 || rememberedValue26 == emptyState7) {
                    rememberedValue26 = new NavAction(navController7, 27);
                    composer7.updateRememberedValue(rememberedValue26);
                }
                kotlin.jvm.functions.Function0 function021 = (kotlin.jvm.functions.Function0) rememberedValue26;
                boolean changedInstance20 = ComposeInsertHelper.changedKey(composer7, false, 900684660, navController7);
                Object rememberedValue27 = composer7.rememberedValue();
                if (changedInstance20 || rememberedValue27 == emptyState7) {
                    rememberedValue27 = new NavAction(navController7, 28);
                    composer7.updateRememberedValue(rememberedValue27);
                }
                kotlin.jvm.functions.Function0 function022 = (kotlin.jvm.functions.Function0) rememberedValue27;
                boolean changedInstance21 = ComposeInsertHelper.changedKey(composer7, false, 900686875, navController7);
                Object rememberedValue28 = composer7.rememberedValue();
                if (changedInstance21 || rememberedValue28 == emptyState7) {
                    // LiveSearchAction gets index 1 here and index 0 in the default branch, so the
                    // two routes hold separately indexed instances.
                    rememberedValue28 = new LiveSearchAction(navController7, 1);
                    composer7.updateRememberedValue(rememberedValue28);
                }
                kotlin.jvm.functions.Function0 function023 = (kotlin.jvm.functions.Function0) rememberedValue28;
                boolean changedInstance22 = ComposeInsertHelper.changedKey(composer7, false, 900689156, navController7);
                Object rememberedValue29 = composer7.rememberedValue();
                if (changedInstance22 || rememberedValue29 == emptyState7) {
                    // The only one-argument callback of this screen. It is passed sixth, between
                    // the Function0 callbacks.
                    rememberedValue29 = new RouteNavigator(navController7, 9);
                    composer7.updateRememberedValue(rememberedValue29);
                }
                kotlin.jvm.functions.Function1 function110 = (kotlin.jvm.functions.Function1) rememberedValue29;
                boolean changedInstance23 = ComposeInsertHelper.changedKey(composer7, false, 900691743, navController7);
                Object rememberedValue30 = composer7.rememberedValue();
                if (changedInstance23 || rememberedValue30 == emptyState7) {
                    // RouteNavigation uses indices 0 and 1 here, while the default branch uses 28
                    // and 29. Each index is a separate object with its own slot.
                    rememberedValue30 = new RouteNavigation(navController7, 0);
                    composer7.updateRememberedValue(rememberedValue30);
                }
                kotlin.jvm.functions.Function0 function024 = (kotlin.jvm.functions.Function0) rememberedValue30;
                boolean changedInstance24 = ComposeInsertHelper.changedKey(composer7, false, 900694233, navController7);
                Object rememberedValue31 = composer7.rememberedValue();
                if (changedInstance24 || rememberedValue31 == emptyState7) {
                    rememberedValue31 = new RouteNavigation(navController7, 1);
                    composer7.updateRememberedValue(rememberedValue31);
                }
                kotlin.jvm.functions.Function0 function025 = (kotlin.jvm.functions.Function0) rememberedValue31;
                composer7.endReplaceGroup();
                // Eight callbacks precede the view model. Seven share kotlin.jvm.functions.Function0 and only function110
                // is a kotlin.jvm.functions.Function1, so a misordered Function0 argument still compiles.
                ScreenHelpers.SettingsScreen(function019, function020, function021, function022, function023, function110, function024, function025, settingsViewModel, composer7, 134217728);
                return kotlin.Unit.INSTANCE;
            // Reached by any index other than 0 to 6, negative values included, so an index with
            // no branch of its own draws ChannelGuide rather than failing.
            default:
                AnimatedContentScope scope8 = (AnimatedContentScope) obj;
                NavBackStackEntry entry8 = (NavBackStackEntry) obj2;
                Composer composer8 = (Composer) obj3;
                ((Number) obj4).intValue();
                composer8.startReplaceableGroup(1890788296);
                ViewModelStoreOwner viewModelStoreOwner8 = this.owner;
                ViewModelProvider.Factory hiltViewModelFactory8 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner8, composer8, 0);
                composer8.startReplaceableGroup(1729797275);
                ViewModel value8 = ViewModelKt.viewModel(EpgViewModel.class, viewModelStoreOwner8, null, hiltViewModelFactory8, viewModelStoreOwner8 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner8).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer8, 0, 0);
                composer8.endReplaceableGroup();
                composer8.endReplaceableGroup();
                EpgViewModel epgViewModel3 = (EpgViewModel) value8;
                // This group remembers RouteNavigation 28 and 29, LiveSearchAction 0 and
                // ChannelNavAction 1. None of them is a NavAction.
                composer8.startReplaceGroup(900499754);
                NavController navController8 = this.navController;
                boolean changed8 = composer8.changed(navController8);
                Object rememberedValue32 = composer8.rememberedValue();
                Object emptyState8 = Composer.Companion.getEmpty();
                if (changed8 || rememberedValue32 == emptyState8) {
                    rememberedValue32 = new RouteNavigation(navController8, 28);
                    composer8.updateRememberedValue(rememberedValue32);
                }
                kotlin.jvm.functions.Function0 function026 = (kotlin.jvm.functions.Function0) rememberedValue32;
                boolean changedInstance25 = ComposeInsertHelper.changedKey(composer8, false, 900501498, navController8);
                Object rememberedValue33 = composer8.rememberedValue();
                if (changedInstance25 || rememberedValue33 == emptyState8) {
                    rememberedValue33 = new RouteNavigation(navController8, 29);
                    composer8.updateRememberedValue(rememberedValue33);
                }
                kotlin.jvm.functions.Function0 function027 = (kotlin.jvm.functions.Function0) rememberedValue33;
                boolean changedInstance26 = ComposeInsertHelper.changedKey(composer8, false, 900503643, navController8);
                Object rememberedValue34 = composer8.rememberedValue();
                if (changedInstance26 || rememberedValue34 == emptyState8) {
                    rememberedValue34 = new LiveSearchAction(navController8, 0);
                    composer8.updateRememberedValue(rememberedValue34);
                }
                kotlin.jvm.functions.Function0 function028 = (kotlin.jvm.functions.Function0) rememberedValue34;
                boolean changedInstance27 = ComposeInsertHelper.changedKey(composer8, false, 900505759, navController8);
                Object rememberedValue35 = composer8.rememberedValue();
                if (changedInstance27 || rememberedValue35 == emptyState8) {
                    // ChannelNavAction takes the index first and the controller second, the
                    // reverse of the other callback constructors in this file.
                    rememberedValue35 = new ChannelNavAction(1, navController8);
                    composer8.updateRememberedValue(rememberedValue35);
                }
                // This callback is cast to kotlin.jvm.functions.Function2, a different type from the Function0 and Function1
                // callbacks, and it fills ChannelGuide's fourth parameter.
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) rememberedValue35;
                composer8.endReplaceGroup();
                // ChannelGuide takes only callbacks and the view model. The trailing 0 is passed
                // the same way as in the other screen calls.
                ChannelUiComponents.ChannelGuide(function026, function027, function028, function2, epgViewModel3, composer8, 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
