package app.navigation;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.e0_2;
import app.actions.ChannelNavAction;
import app.common.ComposeInsertHelper;
import app.guide.ui.ChannelUiComponents;
import app.guide.ui.EpgViewModel;
import app.guide.ui.InputComposables;
import app.login.Item;
import app.login.RecordingScreens;
import app.player.ui.HomeSections2;
import app.player.ui.ImportUiUtils;
import app.player.ui.ScreenHelpers;
import app.player.ui.SearchKeyboardComponents;
import app.player.ui.SearchViewModel;
import app.player.ui.VodPlayerViewModel;
import app.series.SectionsUi;
import app.series.SeriesViewModel;
import app.settings.SettingsViewModel;
import app.tv.ui.TvComposables;

// Composable content of each navigation route: obtains the route's view model and remembers its callbacks.
public final class RouteContent implements K3.g_2 {
    /**
     * Selects the route content: 0 search input, 1 movies home, 2 search keyboard, 3 series detail
     * panel, 4 channels, 5 recordings, 6 settings. Every other value, negative ones included,
     * renders the channel guide.
     */
    public final int index;
    public final A1.J_2 navController;
    public final e0_2 owner;

    public RouteContent(e0_2 viewModelStoreOwner, A1.J_2 navController, int index) {
        this.index = index;
        this.owner = viewModelStoreOwner;
        this.navController = navController;
    }

    /**
     * The arguments are cast in turn to p.h_2, A1.i_2, the composer J.o_2 and Number. An argument
     * of another type throws ClassCastException before anything is drawn.
     */
    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        // Every case keeps the same order: fetch the view model, build or reuse each callback,
        // then call the screen. The view model has to exist before any callback that captures it,
        // such as SearchSubmitAction, is built.
        switch (this.index) {
            case 0:
                p.h_2 scope = (p.h_2) obj;
                A1.i_2 entry = (A1.i_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                ((Number) obj4).intValue();
                // The two U calls made before the view model lookup are matched by the two
                // p(false) calls right after it. Edits should keep that pairing, and the same
                // pattern repeats in every case.
                composer.U(1890788296);
                e0_2 viewModelStoreOwner = this.owner;
                b0_2 hiltViewModelFactory = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner, composer);
                composer.U(1729797275);
                // An owner that is an androidx.lifecycle.j_2 supplies its own d() value; any other
                // owner gets w1.a_2.b instead. The returned object is cast to the requested class
                // just below, so the class literal and the cast must name the same type.
                androidx.lifecycle.Z_2 value = y3.B_2.A(EpgViewModel.class, viewModelStoreOwner, hiltViewModelFactory, viewModelStoreOwner instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner).d() : w1.a_2.b, composer);
                composer.p(false);
                composer.p(false);
                EpgViewModel epgViewModel = (EpgViewModel) value;
                composer.T(900518538);
                A1.J_2 navController = this.navController;
                boolean changed = composer.h(navController);
                Object rememberedValue = composer.K();
                J.S_2 emptyState = J.k_2.a;
                // A new callback is created only when the controller check reports a change or the
                // slot still holds the empty marker J.k_2.a. Otherwise the stored instance is
                // reused, so the screen receives the same object across recompositions while the
                // controller is unchanged.
                if (changed || rememberedValue == emptyState) {
                    rememberedValue = new NavAction(navController, 0);
                    composer.d0(rememberedValue);
                }
                K3.a_2 function0 = (K3.a_2) rememberedValue;
                // Each later callback is checked through ComposeInsertHelper.changedKey with its
                // own integer literal. The literals are all distinct within a case and should stay
                // that way when a callback is added or moved.
                boolean changedInstance = ComposeInsertHelper.changedKey(composer, false, 900520119, navController);
                Object rememberedValue2 = composer.K();
                if (changedInstance || rememberedValue2 == emptyState) {
                    rememberedValue2 = new NavAction(navController, 1);
                    composer.d0(rememberedValue2);
                }
                K3.a_2 function02 = (K3.a_2) rememberedValue2;
                // This p(false) ends the group opened by T above. The submit action below gets its
                // own T/p pair.
                composer.p(false);
                composer.T(900522463);
                // The non-short-circuit | makes both h calls run on every pass. With || the
                // controller check would be skipped whenever the view model check reports a
                // change.
                boolean changedInstance2 = composer.h(epgViewModel) | composer.h(navController);
                Object rememberedValue3 = composer.K();
                if (changedInstance2 || rememberedValue3 == emptyState) {
                    rememberedValue3 = new SearchSubmitAction(epgViewModel, navController, 0);
                    composer.d0(rememberedValue3);
                }
                composer.p(false);
                // SearchSubmitAction 0 stores the query and opens "live". NavAction 0 makes the
                // m() call and NavAction 1 opens "player".
                InputComposables.SearchInput(function0, function02, (K3.c_2) rememberedValue3, null, composer, 0);
                return x3.B_2.a;
            case 1:
                p.h_2 scope2 = (p.h_2) obj;
                A1.i_2 entry2 = (A1.i_2) obj2;
                J.o_2 composer2 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer2.U(1890788296);
                e0_2 viewModelStoreOwner2 = this.owner;
                b0_2 hiltViewModelFactory2 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner2, composer2);
                composer2.U(1729797275);
                androidx.lifecycle.Z_2 value2 = y3.B_2.A(VodPlayerViewModel.class, viewModelStoreOwner2, hiltViewModelFactory2, viewModelStoreOwner2 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner2).d() : w1.a_2.b, composer2);
                composer2.p(false);
                composer2.p(false);
                VodPlayerViewModel vodPlayerViewModel = (VodPlayerViewModel) value2;
                composer2.T(900532234);
                A1.J_2 navController2 = this.navController;
                boolean changed2 = composer2.h(navController2);
                Object rememberedValue4 = composer2.K();
                J.S_2 emptyState2 = J.k_2.a;
                if (changed2 || rememberedValue4 == emptyState2) {
                    // Callbacks go to MoviesHome by position: NavAction 2 (m() call),
                    // RouteNavigator 1, then NavAction 3 "live", 4 "series", 5 "movies/search" and
                    // 6 "settings". Swapping two K3.a_2 arguments still compiles but swaps their
                    // destinations on screen.
                    rememberedValue4 = new NavAction(navController2, 2);
                    composer2.d0(rememberedValue4);
                }
                K3.a_2 function03 = (K3.a_2) rememberedValue4;
                boolean changedInstance3 = ComposeInsertHelper.changedKey(composer2, false, 900533989, navController2);
                Object rememberedValue5 = composer2.K();
                if (changedInstance3 || rememberedValue5 == emptyState2) {
                    rememberedValue5 = new RouteNavigator(navController2, 1);
                    composer2.d0(rememberedValue5);
                }
                K3.c_2 function1 = (K3.c_2) rememberedValue5;
                boolean changedInstance4 = ComposeInsertHelper.changedKey(composer2, false, 900536591, navController2);
                Object rememberedValue6 = composer2.K();
                if (changedInstance4 || rememberedValue6 == emptyState2) {
                    rememberedValue6 = new NavAction(navController2, 3);
                    composer2.d0(rememberedValue6);
                }
                K3.a_2 function04 = (K3.a_2) rememberedValue6;
                boolean changedInstance5 = ComposeInsertHelper.changedKey(composer2, false, 900541551, navController2);
                Object rememberedValue7 = composer2.K();
                if (changedInstance5 || rememberedValue7 == emptyState2) {
                    rememberedValue7 = new NavAction(navController2, 4);
                    composer2.d0(rememberedValue7);
                }
                K3.a_2 function05 = (K3.a_2) rememberedValue7;
                boolean changedInstance6 = ComposeInsertHelper.changedKey(composer2, false, 900546333, navController2);
                Object rememberedValue8 = composer2.K();
                if (changedInstance6 || rememberedValue8 == emptyState2) {
                    rememberedValue8 = new NavAction(navController2, 5);
                    composer2.d0(rememberedValue8);
                }
                K3.a_2 function06 = (K3.a_2) rememberedValue8;
                boolean changedInstance7 = ComposeInsertHelper.changedKey(composer2, false, 900548633, navController2);
                Object rememberedValue9 = composer2.K();
                if (changedInstance7 || rememberedValue9 == emptyState2) {
                    rememberedValue9 = new NavAction(navController2, 6);
                    composer2.d0(rememberedValue9);
                }
                K3.a_2 function07 = (K3.a_2) rememberedValue9;
                composer2.p(false);
                // The view model is passed after the six callbacks. The trailing integer is a
                // fixed literal, not derived from this method's arguments.
                HomeSections2.MoviesHome(function03, function1, function04, function05, function06, function07, vodPlayerViewModel, composer2, 2097152);
                return x3.B_2.a;
            case 2:
                p.h_2 scope3 = (p.h_2) obj;
                A1.i_2 entry3 = (A1.i_2) obj2;
                J.o_2 composer3 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer3.U(1890788296);
                e0_2 viewModelStoreOwner3 = this.owner;
                b0_2 hiltViewModelFactory3 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner3, composer3);
                composer3.U(1729797275);
                androidx.lifecycle.Z_2 value3 = y3.B_2.A(SearchViewModel.class, viewModelStoreOwner3, hiltViewModelFactory3, viewModelStoreOwner3 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner3).d() : w1.a_2.b, composer3);
                composer3.p(false);
                composer3.p(false);
                // This route takes SearchViewModel rather than EpgViewModel. Its callbacks are
                // NavAction 7 (m() call) and RouteNavigator 2, passed in that order.
                SearchViewModel searchViewModel = (SearchViewModel) value3;
                composer3.T(900555626);
                A1.J_2 navController3 = this.navController;
                boolean changed3 = composer3.h(navController3);
                Object rememberedValue10 = composer3.K();
                J.S_2 emptyState3 = J.k_2.a;
                if (changed3 || rememberedValue10 == emptyState3) {
                    rememberedValue10 = new NavAction(navController3, 7);
                    composer3.d0(rememberedValue10);
                }
                K3.a_2 function08 = (K3.a_2) rememberedValue10;
                boolean changedInstance8 = ComposeInsertHelper.changedKey(composer3, false, 900557381, navController3);
                Object rememberedValue11 = composer3.K();
                if (changedInstance8 || rememberedValue11 == emptyState3) {
                    rememberedValue11 = new RouteNavigator(navController3, 2);
                    composer3.d0(rememberedValue11);
                }
                K3.c_2 function12 = (K3.c_2) rememberedValue11;
                composer3.p(false);
                SearchKeyboardComponents.SearchKeyboardScreen(function08, function12, searchViewModel, composer3, 512);
                return x3.B_2.a;
            case 3:
                p.h_2 scope4 = (p.h_2) obj;
                A1.i_2 entry4 = (A1.i_2) obj2;
                J.o_2 composer4 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer4.U(1890788296);
                e0_2 viewModelStoreOwner4 = this.owner;
                b0_2 hiltViewModelFactory4 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner4, composer4);
                composer4.U(1729797275);
                androidx.lifecycle.Z_2 value4 = y3.B_2.A(SeriesViewModel.class, viewModelStoreOwner4, hiltViewModelFactory4, viewModelStoreOwner4 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner4).d() : w1.a_2.b, composer4);
                composer4.p(false);
                composer4.p(false);
                SeriesViewModel seriesViewModel = (SeriesViewModel) value4;
                composer4.T(900584426);
                A1.J_2 navController4 = this.navController;
                boolean changed4 = composer4.h(navController4);
                Object rememberedValue12 = composer4.K();
                J.S_2 emptyState4 = J.k_2.a;
                if (changed4 || rememberedValue12 == emptyState4) {
                    // DetailPanel gets NavAction 10 (m() call), RouteNavigator 5, then NavAction
                    // 11 "live", 12 "movies", 13 "series/search" and 14 "settings". The five a_2
                    // callbacks share one type, so argument order alone keeps each destination on
                    // its control.
                    rememberedValue12 = new NavAction(navController4, 10);
                    composer4.d0(rememberedValue12);
                }
                K3.a_2 function09 = (K3.a_2) rememberedValue12;
                boolean changedInstance9 = ComposeInsertHelper.changedKey(composer4, false, 900586214, navController4);
                Object rememberedValue13 = composer4.K();
                if (changedInstance9 || rememberedValue13 == emptyState4) {
                    rememberedValue13 = new RouteNavigator(navController4, 5);
                    composer4.d0(rememberedValue13);
                }
                K3.c_2 function13 = (K3.c_2) rememberedValue13;
                boolean changedInstance10 = ComposeInsertHelper.changedKey(composer4, false, 900588847, navController4);
                Object rememberedValue14 = composer4.K();
                if (changedInstance10 || rememberedValue14 == emptyState4) {
                    rememberedValue14 = new NavAction(navController4, 11);
                    composer4.d0(rememberedValue14);
                }
                K3.a_2 function010 = (K3.a_2) rememberedValue14;
                boolean changedInstance11 = ComposeInsertHelper.changedKey(composer4, false, 900593807, navController4);
                Object rememberedValue15 = composer4.K();
                if (changedInstance11 || rememberedValue15 == emptyState4) {
                    rememberedValue15 = new NavAction(navController4, 12);
                    composer4.d0(rememberedValue15);
                }
                K3.a_2 function011 = (K3.a_2) rememberedValue15;
                boolean changedInstance12 = ComposeInsertHelper.changedKey(composer4, false, 900598589, navController4);
                Object rememberedValue16 = composer4.K();
                if (changedInstance12 || rememberedValue16 == emptyState4) {
                    rememberedValue16 = new NavAction(navController4, 13);
                    composer4.d0(rememberedValue16);
                }
                K3.a_2 function012 = (K3.a_2) rememberedValue16;
                boolean changedInstance13 = ComposeInsertHelper.changedKey(composer4, false, 900600889, navController4);
                Object rememberedValue17 = composer4.K();
                if (changedInstance13 || rememberedValue17 == emptyState4) {
                    rememberedValue17 = new NavAction(navController4, 14);
                    composer4.d0(rememberedValue17);
                }
                K3.a_2 function014 = (K3.a_2) rememberedValue17;
                composer4.p(false);
                SectionsUi.DetailPanel(function09, function13, function010, function011, function012, function014, seriesViewModel, composer4, 2097152);
                return x3.B_2.a;
            case 4:
                p.h_2 scope5 = (p.h_2) obj;
                A1.i_2 entry5 = (A1.i_2) obj2;
                J.o_2 composer5 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer5.U(1890788296);
                e0_2 viewModelStoreOwner5 = this.owner;
                b0_2 hiltViewModelFactory5 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner5, composer5);
                composer5.U(1729797275);
                androidx.lifecycle.Z_2 value5 = y3.B_2.A(EpgViewModel.class, viewModelStoreOwner5, hiltViewModelFactory5, viewModelStoreOwner5 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner5).d() : w1.a_2.b, composer5);
                composer5.p(false);
                composer5.p(false);
                EpgViewModel epgViewModel2 = (EpgViewModel) value5;
                composer5.T(900637706);
                A1.J_2 navController5 = this.navController;
                boolean changed5 = composer5.h(navController5);
                Object rememberedValue18 = composer5.K();
                J.S_2 emptyState5 = J.k_2.a;
                if (changed5 || rememberedValue18 == emptyState5) {
                    // Same shape as case 0, using NavAction 18 (m() call), 19 ("player") and
                    // SearchSubmitAction 1. Both submit indices behave alike, so submitting here
                    // also stores the query and opens "live".
                    rememberedValue18 = new NavAction(navController5, 18);
                    composer5.d0(rememberedValue18);
                }
                K3.a_2 function015 = (K3.a_2) rememberedValue18;
                boolean changedInstance14 = ComposeInsertHelper.changedKey(composer5, false, 900639287, navController5);
                Object rememberedValue19 = composer5.K();
                if (changedInstance14 || rememberedValue19 == emptyState5) {
                    rememberedValue19 = new NavAction(navController5, 19);
                    composer5.d0(rememberedValue19);
                }
                K3.a_2 function016 = (K3.a_2) rememberedValue19;
                composer5.p(false);
                composer5.T(900641631);
                // As in case 0, | makes both h calls run, and a change in either object rebuilds
                // the submit action.
                boolean changedInstance15 = composer5.h(epgViewModel2) | composer5.h(navController5);
                Object rememberedValue20 = composer5.K();
                if (changedInstance15 || rememberedValue20 == emptyState5) {
                    rememberedValue20 = new SearchSubmitAction(epgViewModel2, navController5, 1);
                    composer5.d0(rememberedValue20);
                }
                composer5.p(false);
                TvComposables.ChannelsScreen(function015, function016, (K3.c_2) rememberedValue20, null, composer5, 0);
                return x3.B_2.a;
            case 5:
                p.h_2 scope6 = (p.h_2) obj;
                A1.i_2 entry6 = (A1.i_2) obj2;
                J.o_2 composer6 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer6.U(1890788296);
                e0_2 viewModelStoreOwner6 = this.owner;
                b0_2 hiltViewModelFactory6 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner6, composer6);
                composer6.U(1729797275);
                // Item is the class requested from the lookup here, and the cast below must match
                // it.
                androidx.lifecycle.Z_2 value6 = y3.B_2.A(Item.class, viewModelStoreOwner6, hiltViewModelFactory6, viewModelStoreOwner6 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner6).d() : w1.a_2.b, composer6);
                composer6.p(false);
                composer6.p(false);
                Item item = (Item) value6;
                composer6.T(900651210);
                A1.J_2 navController6 = this.navController;
                boolean changed6 = composer6.h(navController6);
                Object rememberedValue21 = composer6.K();
                J.S_2 emptyState6 = J.k_2.a;
                if (changed6 || rememberedValue21 == emptyState6) {
                    // NavAction 20 makes the m() call, RouteNavigator 8 is the one-argument
                    // callback, and NavAction 21 opens "dvr/storage".
                    rememberedValue21 = new NavAction(navController6, 20);
                    composer6.d0(rememberedValue21);
                }
                K3.a_2 function017 = (K3.a_2) rememberedValue21;
                boolean changedInstance16 = ComposeInsertHelper.changedKey(composer6, false, 900652807, navController6);
                Object rememberedValue22 = composer6.K();
                if (changedInstance16 || rememberedValue22 == emptyState6) {
                    rememberedValue22 = new RouteNavigator(navController6, 8);
                    composer6.d0(rememberedValue22);
                }
                K3.c_2 function17 = (K3.c_2) rememberedValue22;
                boolean changedInstance17 = ComposeInsertHelper.changedKey(composer6, false, 900655387, navController6);
                Object rememberedValue23 = composer6.K();
                if (changedInstance17 || rememberedValue23 == emptyState6) {
                    rememberedValue23 = new NavAction(navController6, 21);
                    composer6.d0(rememberedValue23);
                }
                K3.a_2 function018 = (K3.a_2) rememberedValue23;
                composer6.p(false);
                // The Item instance is passed after the three callbacks. The trailing integer is a
                // fixed literal.
                RecordingScreens.RecordingsScreen(function017, function17, function018, item, composer6, 4096);
                return x3.B_2.a;
            case 6:
                p.h_2 scope7 = (p.h_2) obj;
                A1.i_2 entry7 = (A1.i_2) obj2;
                J.o_2 composer7 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer7.U(1890788296);
                e0_2 viewModelStoreOwner7 = this.owner;
                b0_2 hiltViewModelFactory7 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner7, composer7);
                composer7.U(1729797275);
                androidx.lifecycle.Z_2 value7 = y3.B_2.A(SettingsViewModel.class, viewModelStoreOwner7, hiltViewModelFactory7, viewModelStoreOwner7 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner7).d() : w1.a_2.b, composer7);
                composer7.p(false);
                composer7.p(false);
                SettingsViewModel settingsViewModel = (SettingsViewModel) value7;
                composer7.T(900678250);
                A1.J_2 navController7 = this.navController;
                boolean changed7 = composer7.h(navController7);
                Object rememberedValue24 = composer7.K();
                J.S_2 emptyState7 = J.k_2.a;
                if (changed7 || rememberedValue24 == emptyState7) {
                    // NavAction 25 makes the m() call, 26 opens "setup/add" and 27 opens
                    // "setup/loading". NavAction 28 has no case of its own and falls to the
                    // default branch, opening "dvr". Adding a case 28 to NavAction would redirect
                    // this settings callback.
                    rememberedValue24 = new NavAction(navController7, 25);
                    composer7.d0(rememberedValue24);
                }
                K3.a_2 function019 = (K3.a_2) rememberedValue24;
                boolean changedInstance18 = ComposeInsertHelper.changedKey(composer7, false, 900680060, navController7);
                Object rememberedValue25 = composer7.K();
                if (changedInstance18 || rememberedValue25 == emptyState7) {
                    rememberedValue25 = new NavAction(navController7, 26);
                    composer7.d0(rememberedValue25);
                }
                K3.a_2 function020 = (K3.a_2) rememberedValue25;
                boolean changedInstance19 = ComposeInsertHelper.changedKey(composer7, false, 900682552, navController7);
                Object rememberedValue26 = composer7.K();
                if (changedInstance19 || rememberedValue26 == emptyState7) {
                    rememberedValue26 = new NavAction(navController7, 27);
                    composer7.d0(rememberedValue26);
                }
                K3.a_2 function021 = (K3.a_2) rememberedValue26;
                boolean changedInstance20 = ComposeInsertHelper.changedKey(composer7, false, 900684660, navController7);
                Object rememberedValue27 = composer7.K();
                if (changedInstance20 || rememberedValue27 == emptyState7) {
                    rememberedValue27 = new NavAction(navController7, 28);
                    composer7.d0(rememberedValue27);
                }
                K3.a_2 function022 = (K3.a_2) rememberedValue27;
                boolean changedInstance21 = ComposeInsertHelper.changedKey(composer7, false, 900686875, navController7);
                Object rememberedValue28 = composer7.K();
                if (changedInstance21 || rememberedValue28 == emptyState7) {
                    // The remaining settings callbacks come from LiveSearchAction 1,
                    // RouteNavigator 9, and RouteNavigation 0 and 1, each with its own key. They
                    // reach SettingsScreen in the order built here.
                    rememberedValue28 = new LiveSearchAction(navController7, 1);
                    composer7.d0(rememberedValue28);
                }
                K3.a_2 function023 = (K3.a_2) rememberedValue28;
                boolean changedInstance22 = ComposeInsertHelper.changedKey(composer7, false, 900689156, navController7);
                Object rememberedValue29 = composer7.K();
                if (changedInstance22 || rememberedValue29 == emptyState7) {
                    rememberedValue29 = new RouteNavigator(navController7, 9);
                    composer7.d0(rememberedValue29);
                }
                K3.c_2 function110 = (K3.c_2) rememberedValue29;
                boolean changedInstance23 = ComposeInsertHelper.changedKey(composer7, false, 900691743, navController7);
                Object rememberedValue30 = composer7.K();
                if (changedInstance23 || rememberedValue30 == emptyState7) {
                    rememberedValue30 = new RouteNavigation(navController7, 0);
                    composer7.d0(rememberedValue30);
                }
                K3.a_2 function024 = (K3.a_2) rememberedValue30;
                boolean changedInstance24 = ComposeInsertHelper.changedKey(composer7, false, 900694233, navController7);
                Object rememberedValue31 = composer7.K();
                if (changedInstance24 || rememberedValue31 == emptyState7) {
                    rememberedValue31 = new RouteNavigation(navController7, 1);
                    composer7.d0(rememberedValue31);
                }
                K3.a_2 function025 = (K3.a_2) rememberedValue31;
                composer7.p(false);
                // Eight callbacks precede the view model. Seven share K3.a_2 and only function110
                // is a K3.c_2, so a misordered a_2 argument still compiles.
                ScreenHelpers.SettingsScreen(function019, function020, function021, function022, function023, function110, function024, function025, settingsViewModel, composer7, 134217728);
                return x3.B_2.a;
            // Reached for any index other than 0–6, negative values included. It renders
            // ChannelGuide backed by EpgViewModel.
            default:
                p.h_2 scope8 = (p.h_2) obj;
                A1.i_2 entry8 = (A1.i_2) obj2;
                J.o_2 composer8 = (J.o_2) obj3;
                ((Number) obj4).intValue();
                composer8.U(1890788296);
                e0_2 viewModelStoreOwner8 = this.owner;
                b0_2 hiltViewModelFactory8 = ImportUiUtils.createHiltViewModelFactory(viewModelStoreOwner8, composer8);
                composer8.U(1729797275);
                androidx.lifecycle.Z_2 value8 = y3.B_2.A(EpgViewModel.class, viewModelStoreOwner8, hiltViewModelFactory8, viewModelStoreOwner8 instanceof androidx.lifecycle.j_2 ? ((androidx.lifecycle.j_2) viewModelStoreOwner8).d() : w1.a_2.b, composer8);
                composer8.p(false);
                composer8.p(false);
                EpgViewModel epgViewModel3 = (EpgViewModel) value8;
                composer8.T(900499754);
                A1.J_2 navController8 = this.navController;
                boolean changed8 = composer8.h(navController8);
                Object rememberedValue32 = composer8.K();
                J.S_2 emptyState8 = J.k_2.a;
                if (changed8 || rememberedValue32 == emptyState8) {
                    // RouteNavigation 28 and 29, LiveSearchAction 0 and ChannelNavAction 1 are
                    // built here in that order.
                    rememberedValue32 = new RouteNavigation(navController8, 28);
                    composer8.d0(rememberedValue32);
                }
                K3.a_2 function026 = (K3.a_2) rememberedValue32;
                boolean changedInstance25 = ComposeInsertHelper.changedKey(composer8, false, 900501498, navController8);
                Object rememberedValue33 = composer8.K();
                if (changedInstance25 || rememberedValue33 == emptyState8) {
                    rememberedValue33 = new RouteNavigation(navController8, 29);
                    composer8.d0(rememberedValue33);
                }
                K3.a_2 function027 = (K3.a_2) rememberedValue33;
                boolean changedInstance26 = ComposeInsertHelper.changedKey(composer8, false, 900503643, navController8);
                Object rememberedValue34 = composer8.K();
                if (changedInstance26 || rememberedValue34 == emptyState8) {
                    rememberedValue34 = new LiveSearchAction(navController8, 0);
                    composer8.d0(rememberedValue34);
                }
                K3.a_2 function028 = (K3.a_2) rememberedValue34;
                boolean changedInstance27 = ComposeInsertHelper.changedKey(composer8, false, 900505759, navController8);
                Object rememberedValue35 = composer8.K();
                if (changedInstance27 || rememberedValue35 == emptyState8) {
                    // ChannelNavAction takes its index first and the controller second, the
                    // reverse of every other callback constructor in this file.
                    rememberedValue35 = new ChannelNavAction(1, navController8);
                    composer8.d0(rememberedValue35);
                }
                // This callback is cast to K3.e_2, a different type from the a_2 and c_2
                // callbacks, and it fills ChannelGuide's fourth parameter.
                K3.e_2 function2 = (K3.e_2) rememberedValue35;
                composer8.p(false);
                ChannelUiComponents.ChannelGuide(function026, function027, function028, function2, epgViewModel3, composer8, 0);
                return x3.B_2.a;
        }
    }
}
