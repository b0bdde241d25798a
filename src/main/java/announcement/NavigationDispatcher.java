package announcement;

import J.S0_2;
import com.telvivik.player.data.repository.ActionThunk;
import app.guide.ui.EpgViewModel;
import app.guide.ui.ListContentBuilder;
import app.error.ErrorAction;
import lambdas.DisposeHandle;
import lambdas.ItemSlot;
import lists.ItemContent;
import app.login.ItemKeyFactory;
import app.model.Playlist;
import app.navigation.NavOptionsBuilder;
import app.navigation.NavigationContent;
import app.navigation.NavigationViewModel;
import app.navigation.RouteContent;
import navigation.ScreenContent;
import navigation.StartupNavigation;
import observers.ObserverLambda;
import app.login2.PlaylistViewModel;
import playlist.WhenMappings;
import app.series.SeriesViewModel2;
import app.settings.ConfirmRequest;
import app.settings.SettingsViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Several callbacks in one class; kind picks the branch and the three fields are cast to whatever
 * that branch expects, so a wrong pairing fails with ClassCastException at call time.
 */
public final class NavigationDispatcher implements K3.c_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Used where the third value is a mutable state; it lands in tertiary.
     */
    public NavigationDispatcher(Object obj, Object obj2, J.Y_2 mutableState, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = mutableState;
    }

    /**
     * Stores its second argument in tertiary and its third in secondary, the reverse of the other
     * constructor; each branch reads the fields by this layout, so the order must not be changed.
     */
    public NavigationDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj;
        this.tertiary = obj2;
        this.secondary = obj3;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                x.h_2 listScope = (x.h_2) p0;
                B3.c_2 keyLambda = new B3.c_2(5);
                // The same items list supplies the count, the keys, the content type and the row
                // slot, so all four stay aligned.
                ArrayList items = (ArrayList) this.primary;
                int size = items.size();
                A1.q_2 keys = new A1.q_2(keyLambda, items, 21);
                ItemContent contentType = new ItemContent(3, items);
                J.Y_2 state = (J.Y_2) this.tertiary;
                J.c0_2 index = (J.c0_2) this.secondary;
                // The slot takes its state from tertiary and its index from secondary; case 3
                // passes them the other way round.
                ItemSlot itemSlot = new ItemSlot((Object) items, state, (S0_2) index, 1);
                listScope.X(size, keys, contentType, new R.a_2(-1091073711, itemSlot, true));
                return x3.B_2.a;
            }
            case 1: {
                J.F_2 effectScope = (J.F_2) p0;
                EpgViewModel viewModel = (EpgViewModel) this.secondary;
                J.Y_2 state = (J.Y_2) this.tertiary;
                // The returned handle holds the same owner and observer as this registration, so
                // the two stay paired.
                ObserverLambda observer = new ObserverLambda(viewModel, state, 1);
                androidx.lifecycle.v_2 owner = (androidx.lifecycle.v_2) this.primary;
                owner.f().a(observer);
                return new DisposeHandle(owner, observer, viewModel, 2);
            }
            case 2: {
                Integer integer = (Integer) p0;
                int intValue = integer;
                // The list is read from primary's current value at call time, not captured, so it
                // matches the state when the index arrives.
                ArrayList items = ((C1.J_2) ((D1.c_2) this.primary).c.getValue()).f;
                EpgViewModel viewModel = (EpgViewModel) this.tertiary;
                // Selection is stored before onSelectionChanged and before the secondary callback,
                // so both run after the new index is in place.
                viewModel.selection.update(intValue, items);
                viewModel.onSelectionChanged();
                ((K3.e_2) this.secondary).g(items, integer);
                return x3.B_2.a;
            }
            case 3: {
                x.h_2 listScope = (x.h_2) p0;
                B3.c_2 keyLambda = new B3.c_2(24);
                ArrayList items = (ArrayList) this.primary;
                int size = items.size();
                ListContentBuilder keys = new ListContentBuilder(keyLambda, items, 12);
                ItemContent contentType = new ItemContent(4, items);
                J.c0_2 secondary = (J.c0_2) this.secondary;
                J.c0_2 tertiary = (J.c0_2) this.tertiary;
                ItemSlot itemSlot = new ItemSlot((Object) items, (J.Y_2) secondary, (S0_2) tertiary, 2);
                listScope.X(size, keys, contentType, new R.a_2(-1091073711, itemSlot, true));
                return x3.B_2.a;
            }
            case 4: {
                x.h_2 listScope = (x.h_2) p0;
                B3.c_2 keyLambda = new B3.c_2(26);
                List items = (List) this.primary;
                int size = items.size();
                ListContentBuilder keys = new ListContentBuilder(keyLambda, items, 14);
                ItemKeyFactory contentType = new ItemKeyFactory(21, items);
                SeriesViewModel2 viewModel = (SeriesViewModel2) this.secondary;
                J.Y_2 state = (J.Y_2) this.tertiary;
                ItemSlot itemSlot = new ItemSlot(items, viewModel, state, 3);
                listScope.X(size, keys, contentType, new R.a_2(-1091073711, itemSlot, true));
                return x3.B_2.a;
            }
            case 5: {
                int intValue = (Integer) p0;
                // The index must lie within the current playlist list, or get throws.
                Playlist playlist = (Playlist) ((List) ((J.Y_2) this.tertiary).getValue()).get(intValue);
                String title = C.m_2.q("Delete \u201c", playlist.name, "\u201d?");
                SettingsViewModel viewModel = (SettingsViewModel) this.secondary;
                // Deletion happens only if whoever receives the ConfirmRequest runs this action;
                // this branch deletes nothing itself.
                ActionThunk action = new ActionThunk(viewModel, playlist, 9);
                ConfirmRequest request = new ConfirmRequest(title,
                        "All imported channels, movies and series for this playlist will be removed. Recordings are kept.",
                        "Delete", action);
                ((K3.c_2) this.primary).invoke(request);
                return x3.B_2.a;
            }
            case 6: {
                String pin = (String) p0;
                SettingsViewModel viewModel = (SettingsViewModel) this.primary;
                // A correct PIN sets pinUnlocked and the unlocked state; a wrong one only sets the
                // message, leaving the unlocked state as it was.
                if (viewModel.checkPin(pin)) {
                    viewModel.pinUnlocked = true;
                    Boolean unlocked = Boolean.TRUE;
                    ((J.Y_2) this.tertiary).setValue(unlocked);
                } else {
                    ((J.Y_2) this.secondary).setValue("Wrong PIN \u2014 try again");
                }
                return x3.B_2.a;
            }
            case 7: {
                ErrorAction errorAction = (ErrorAction) p0;
                int mapped = WhenMappings.$SwitchMap$errors$ErrorAction[errorAction.ordinal()];
                PlaylistViewModel viewModel = (PlaylistViewModel) this.primary;
                // Only the action mapped to 1 retries; every other action just clears the error.
                switch (mapped) {
                    case 1:
                        // The error is cleared before submit, so the retry starts with no error;
                        // submit reads both text states at the moment of the retry.
                        viewModel.clearError();
                        viewModel.submit((String) ((J.Y_2) this.tertiary).getValue(), (String) ((J.Y_2) this.secondary).getValue());
                        break;
                    default:
                        viewModel.clearError();
                        break;
                }
                return x3.B_2.a;
            }
            case 8: {
                // Registers every route on the graph builder; a route with a placeholder passes a
                // one-element argument list whose name must match the placeholder text.
                A1.G_2 graphBuilder = (A1.G_2) p0;
                NavigationViewModel viewModel = (NavigationViewModel) this.primary;
                A1.J_2 navController = (A1.J_2) this.tertiary;
                NavigationContent splashContent = new NavigationContent(viewModel, navController, 0);
                W1.u.p(graphBuilder, "splash", null, new R.a_2(-72320545, splashContent, true), 254);
                NavigationContent tutorialContent = new NavigationContent(viewModel, navController, 1);
                W1.u.p(graphBuilder, "onboarding/tutorial", null, new R.a_2(1069328662, tutorialContent, true), 254);
                RouteContent homeContent = new RouteContent(navController, 13);
                W1.u.p(graphBuilder, "home", null, new R.a_2(-1753360041, homeContent, true), 254);
                RouteContent setupAddContent = new RouteContent(navController, 14);
                W1.u.p(graphBuilder, "setup/add", null, new R.a_2(-281081448, setupAddContent, true), 254);
                RouteContent setupQrContent = new RouteContent(navController, 15);
                W1.u.p(graphBuilder, "setup/qr", null, new R.a_2(1191197145, setupQrContent, true), 254);
                RouteContent setupXtreamContent = new RouteContent(navController, 16);
                W1.u.p(graphBuilder, "setup/xtream", null, new R.a_2(-1631491558, setupXtreamContent, true), 254);
                RouteContent setupM3uContent = new RouteContent(navController, 17);
                W1.u.p(graphBuilder, "setup/m3u", null, new R.a_2(-159212965, setupM3uContent, true), 254);
                RouteContent setupLoadingContent = new RouteContent(navController, 18);
                W1.u.p(graphBuilder, "setup/loading", null, new R.a_2(1313065628, setupLoadingContent, true), 254);
                // Only the ScreenContent routes take the owner; RouteContent and NavigationContent
                // routes get the controller.
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) this.secondary;
                ScreenContent liveContent = new ScreenContent(owner, navController, 7);
                W1.u.p(graphBuilder, "live", null, new R.a_2(-1509623075, liveContent, true), 254);
                ScreenContent liveSearchContent = new ScreenContent(owner, navController, 0);
                W1.u.p(graphBuilder, "live/search", null, new R.a_2(-37344482, liveSearchContent, true), 254);
                ScreenContent moviesContent = new ScreenContent(owner, navController, 1);
                W1.u.p(graphBuilder, "movies", null, new R.a_2(1047332362, moviesContent, true), 254);
                ScreenContent moviesSearchContent = new ScreenContent(owner, navController, 2);
                W1.u.p(graphBuilder, "movies/search", null, new R.a_2(-1775356341, moviesSearchContent, true), 254);
                // Every route argument shares this one argType, so changing it changes them all at
                // once.
                A1.O_2 argType = A1.P_2.e;
                A1.f_2 movieIdArg = new A1.f_2(argType);
                List movieArgs = app.player.ui.D_2.o(new A1.e_2("id", movieIdArg));
                RouteContent movieContent = new RouteContent(navController, 0);
                W1.u.p(graphBuilder, "movie/{id}", movieArgs, new R.a_2(-303077748, movieContent, true), 252);
                A1.f_2 vodUidArg = new A1.f_2(argType);
                List vodArgs = app.player.ui.D_2.o(new A1.e_2("uid", vodUidArg));
                RouteContent vodContent = new RouteContent(navController, 1);
                W1.u.p(graphBuilder, "vod/{uid}", vodArgs, new R.a_2(1169200845, vodContent, true), 252);
                ScreenContent seriesContent = new ScreenContent(owner, navController, 3);
                W1.u.p(graphBuilder, "series", null, new R.a_2(-1653487858, seriesContent, true), 254);
                A1.f_2 seriesIdArg = new A1.f_2(argType);
                List seriesArgs = app.player.ui.D_2.o(new A1.e_2("id", seriesIdArg));
                RouteContent seriesDetailContent = new RouteContent(navController, 2);
                W1.u.p(graphBuilder, "series/{id}", seriesArgs, new R.a_2(-181209265, seriesDetailContent, true), 252);
                RouteContent guideContent = new RouteContent(navController, 3);
                W1.u.p(graphBuilder, "guide", null, new R.a_2(1291069328, guideContent, true), 254);
                ScreenContent favoritesContent = new ScreenContent(owner, navController, 4);
                W1.u.p(graphBuilder, "favorites", null, new R.a_2(-1531619375, favoritesContent, true), 254);
                ScreenContent dvrContent = new ScreenContent(owner, navController, 5);
                W1.u.p(graphBuilder, "dvr", null, new R.a_2(-59340782, dvrContent, true), 254);
                RouteContent dvrStorageContent = new RouteContent(navController, 4);
                W1.u.p(graphBuilder, "dvr/storage", null, new R.a_2(1412937811, dvrStorageContent, true), 254);
                A1.f_2 recordingIdArg = new A1.f_2(argType);
                List dvrPlayArgs = app.player.ui.D_2.o(new A1.e_2("id", recordingIdArg));
                RouteContent dvrPlayContent = new RouteContent(navController, 5);
                W1.u.p(graphBuilder, "dvr/play/{id}", dvrPlayArgs, new R.a_2(-556671511, dvrPlayContent, true), 252);
                RouteContent multiviewContent = new RouteContent(navController, 6);
                W1.u.p(graphBuilder, "multiview", null, new R.a_2(915607082, multiviewContent, true), 254);
                ScreenContent settingsContent = new ScreenContent(owner, navController, 6);
                W1.u.p(graphBuilder, "settings", null, new R.a_2(-1907081621, settingsContent, true), 254);
                A1.f_2 playlistIdArg = new A1.f_2(argType);
                List playlistEditArgs = app.player.ui.D_2.o(new A1.e_2("id", playlistIdArg));
                RouteContent playlistEditContent = new RouteContent(navController, 7);
                W1.u.p(graphBuilder, "settings/playlist/edit/{id}", playlistEditArgs, new R.a_2(-434803028, playlistEditContent, true), 252);
                RouteContent playlistRepairContent = new RouteContent(navController, 8);
                W1.u.p(graphBuilder, "settings/playlist/repair", null, new R.a_2(1037475565, playlistRepairContent, true), 254);
                RouteContent seriesSearchContent = new RouteContent(navController, 9);
                W1.u.p(graphBuilder, "series/search", null, new R.a_2(-1785213138, seriesSearchContent, true), 254);
                RouteContent licenseContent = new RouteContent(navController, 10);
                W1.u.p(graphBuilder, "license", null, new R.a_2(-312934545, licenseContent, true), 254);
                RouteContent playerContent = new RouteContent(navController, 11);
                W1.u.p(graphBuilder, "player", null, new R.a_2(1159344048, playerContent, true), 254);
                A1.f_2 eventIdArg = new A1.f_2(argType);
                List eventArgs = app.player.ui.D_2.o(new A1.e_2("eventId", eventIdArg));
                // This route uses the other NavigationContent constructor, with the controller
                // first and the view model second.
                NavigationContent eventContent = new NavigationContent(navController, viewModel);
                W1.u.p(graphBuilder, "event/{eventId}", eventArgs, new R.a_2(-1663344655, eventContent, true), 252);
                RouteContent announcementsContent = new RouteContent(navController, 12);
                W1.u.p(graphBuilder, "announcements", null, new R.a_2(-191066062, announcementsContent, true), 254);
                return x3.B_2.a;
            }
            default: {
                // Startup routing: the incoming flag and tutorialSeen together choose the first
                // destination.
                NavigationViewModel viewModel = (NavigationViewModel) this.primary;
                A1.J_2 navController = (A1.J_2) this.tertiary;
                b4.c_2 scope = (b4.c_2) this.secondary;
                boolean booleanValue = (Boolean) p0;
                boolean tutorialSeen = viewModel.tutorialSeen;
                // Must match the route registered in case 8; the true branch below repeats the
                // same text literally, so both need changing together.
                String tutorialRoute = "onboarding/tutorial";
                // A false flag clears the store state, then goes to setup/add when the tutorial
                // was seen, otherwise to the tutorial.
                if (!booleanValue) {
                    viewModel.store.state.m(null);
                    navController.k(tutorialSeen ? "setup/add" : tutorialRoute, new NavOptionsBuilder(2));
                } else if (!tutorialSeen) {
                    // A true flag with the tutorial unseen always leads to the tutorial first.
                    navController.k("onboarding/tutorial", new NavOptionsBuilder(3));
                } else {
                    // With both true, the destination is left to StartupNavigation, launched in
                    // scope; this branch does not navigate itself.
                    W3.w_2.u(scope, null, 0, new StartupNavigation(navController, null, viewModel), 3);
                }
                return x3.B_2.a;
            }
        }
    }
}
