/*
 * Packs ten unrelated callbacks into one Function1 whose behaviour is chosen by kind: three
 * lazy-list builders, a lifecycle observer effect, a paging selection update, a playlist delete
 * prompt, a PIN check, an error-action handler, the app's navigation graph, and a startup routing
 * decision. Each branch casts primary, secondary and tertiary to the types it needs, so the
 * objects given at construction must match the kind, and a mismatch only shows up as a
 * ClassCastException on invoke. The two constructors place their second and third arguments in
 * different fields.
 */
package announcement;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NamedNavArgument;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavType;
import androidx.navigation.compose.NavGraphBuilderKt;
import androidx.paging.compose.LazyPagingItems;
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
import app.navigation.ScreenContent2;
import navigation.StartupNavigation;
import observers.ObserverLambda;
import app.login2.PlaylistViewModel;
import playlist.WhenMappings;
import app.series.SeriesViewModel2;
import app.settings.ConfirmRequest;
import app.settings.SettingsViewModel;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class NavigationDispatcher implements Function1 {
    /**
     * Values 0 to 8 pick a branch of invoke; any other value runs the startup routing branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Stores obj in primary, obj2 in secondary and the state in tertiary; Java picks this overload
     * when the third argument's static type is MutableState.
     */
    public NavigationDispatcher(Object obj, Object obj2, MutableState mutableState, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = mutableState;
    }

    /**
     * Unlike the other constructor, obj2 goes to tertiary and obj3 to secondary, so switching
     * constructors silently swaps those two fields.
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
            // Key, content type and item content all read from the same list, so the count passed
            // to items has to come from that list, as size does here.
            case 0: {
                LazyListScope listScope = (LazyListScope) p0;
                B3.c_2 keyLambda = new B3.c_2(5);
                ArrayList items = (ArrayList) this.primary;
                int size = items.size();
                ListContentBuilder keys = new ListContentBuilder(keyLambda, items, 21);
                ItemContent contentType = new ItemContent(3, items);
                MutableState state = (MutableState) this.tertiary;
                MutableIntState index = (MutableIntState) this.secondary;
                // Case 0 hands ItemSlot the list, the tertiary MutableState and the secondary
                // index state with variant 1; cases 3 and 4 use variants 2 and 3 with different
                // companions.
                ItemSlot itemSlot = new ItemSlot((Object) items, state, (State) index, 1);
                // The item content is wrapped in a tracked ComposableLambdaImpl; the same key is
                // reused in cases 3 and 4.
                listScope.items(size, keys, contentType, (Function4) new ComposableLambdaImpl(-1091073711, true, itemSlot));
                return Unit.INSTANCE;
            }
            case 1: {
                // Case 1 is a DisposableEffect body: it attaches a new ObserverLambda to the
                // owner's lifecycle at once and returns a DisposeHandle holding the owner,
                // observer and view model as the effect's result.
                DisposableEffectScope effectScope = (DisposableEffectScope) p0;
                EpgViewModel viewModel = (EpgViewModel) this.secondary;
                MutableState state = (MutableState) this.tertiary;
                ObserverLambda observer = new ObserverLambda(viewModel, state, 1);
                LifecycleOwner owner = (LifecycleOwner) this.primary;
                // The handle receives this same observer instance, tying each registration to its
                // own handle.
                owner.getLifecycle().addObserver(observer);
                return new DisposeHandle(owner, observer, viewModel, 2);
            }
            case 2: {
                // Case 2 takes the selected index as p0; the boxed Integer is reused when calling
                // the secondary callback.
                Integer integer = (Integer) p0;
                int intValue = integer;
                // The snapshot taken from the paging items at this moment is given both to the
                // selection and to the callback, so both see the same item list.
                List items = ((LazyPagingItems) this.primary).getItemSnapshotList().getItems();
                EpgViewModel viewModel = (EpgViewModel) this.tertiary;
                // The selection is updated and onSelectionChanged runs before the callback, so the
                // view model has already processed the change when the callback is invoked.
                viewModel.getSelection().setItems(intValue, items);
                viewModel.onSelectionChanged();
                ((Function2) this.secondary).invoke(items, integer);
                return Unit.INSTANCE;
            }
            case 3: {
                // Case 3 mirrors case 0 but both extra fields are MutableIntState; secondary is
                // passed where ItemSlot takes a MutableState, which works because MutableIntState
                // extends MutableState.
                LazyListScope listScope = (LazyListScope) p0;
                B3.c_2 keyLambda = new B3.c_2(24);
                ArrayList items = (ArrayList) this.primary;
                int size = items.size();
                ListContentBuilder keys = new ListContentBuilder(keyLambda, items, 12);
                ItemContent contentType = new ItemContent(4, items);
                MutableIntState secondary = (MutableIntState) this.secondary;
                MutableIntState tertiary = (MutableIntState) this.tertiary;
                ItemSlot itemSlot = new ItemSlot((Object) items, (MutableState) secondary, (State) tertiary, 2);
                listScope.items(size, keys, contentType, (Function4) new ComposableLambdaImpl(-1091073711, true, itemSlot));
                return Unit.INSTANCE;
            }
            case 4: {
                // Case 4 accepts any List, not only ArrayList, uses ItemKeyFactory for content
                // types and passes the series view model into each row.
                LazyListScope listScope = (LazyListScope) p0;
                B3.c_2 keyLambda = new B3.c_2(26);
                List items = (List) this.primary;
                int size = items.size();
                ListContentBuilder keys = new ListContentBuilder(keyLambda, items, 14);
                ItemKeyFactory contentType = new ItemKeyFactory(21, items);
                SeriesViewModel2 viewModel = (SeriesViewModel2) this.secondary;
                MutableState state = (MutableState) this.tertiary;
                ItemSlot itemSlot = new ItemSlot(items, viewModel, state, 3);
                listScope.items(size, keys, contentType, (Function4) new ComposableLambdaImpl(-1091073711, true, itemSlot));
                return Unit.INSTANCE;
            }
            case 5: {
                // Case 5 treats p0 as an index into the playlist list held in tertiary; the list
                // is read at call time, so its current contents decide which playlist is named.
                int intValue = (Integer) p0;
                Playlist playlist = (Playlist) ((List) ((MutableState) this.tertiary).getValue()).get(intValue);
                // The title wraps the playlist name in typographic quotes, so a playlist named
                // News gives the title Delete “News”?
                String title = "Delete \u201c" + playlist.getName() + "\u201d?";
                SettingsViewModel viewModel = (SettingsViewModel) this.secondary;
                // No deletion call is made here; the view model and playlist are packed into
                // ActionThunk with variant 9, which travels inside the ConfirmRequest handed to
                // the primary callback.
                ActionThunk action = new ActionThunk(viewModel, playlist, 9);
                ConfirmRequest request = new ConfirmRequest(title,
                        "All imported channels, movies and series for this playlist will be removed. Recordings are kept.",
                        "Delete", action);
                ((Function1) this.primary).invoke(request);
                return Unit.INSTANCE;
            }
            case 6: {
                // Case 6 checks the entered PIN; on success it sets pinUnlocked on the view model
                // and writes true to tertiary, otherwise it writes the error text to secondary and
                // leaves tertiary as it was.
                String pin = (String) p0;
                SettingsViewModel viewModel = (SettingsViewModel) this.primary;
                if (viewModel.checkPin(pin)) {
                    viewModel.pinUnlocked = true;
                    Boolean unlocked = Boolean.TRUE;
                    ((MutableState) this.tertiary).setValue(unlocked);
                } else {
                    ((MutableState) this.secondary).setValue("Wrong PIN \u2014 try again");
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ErrorAction errorAction = (ErrorAction) p0;
                int mapped = WhenMappings.$SwitchMap$errors$ErrorAction[errorAction.ordinal()];
                PlaylistViewModel viewModel = (PlaylistViewModel) this.primary;
                // Mapped value 1 clears the error and then submits again; every other mapped value
                // only clears the error.
                switch (mapped) {
                    case 1:
                        viewModel.clearError();
                        // tertiary supplies the first string and secondary the second, so callers
                        // must check which state landed in which field given the constructor swap.
                        viewModel.submit((String) ((MutableState) this.tertiary).getValue(), (String) ((MutableState) this.secondary).getValue());
                        break;
                    default:
                        viewModel.clearError();
                        break;
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Case 8 registers every screen route on the graph builder; each destination's
                // content is built from the navigation view model, the NavController in tertiary
                // or the ViewModelStoreOwner in secondary.
                NavGraphBuilder graphBuilder = (NavGraphBuilder) p0;
                NavigationViewModel viewModel = (NavigationViewModel) this.primary;
                NavController navController = (NavController) this.tertiary;
                // The first two routes take the navigation view model as well as the controller,
                // using NavigationContent variants 0 and 1.
                NavigationContent splashContent = new NavigationContent(viewModel, navController, 0);
                // Every route is registered with an empty deep-link list and all five optional
                // transition parameters null, with its content in a tracked ComposableLambdaImpl
                // under its own key.
                NavGraphBuilderKt.composable(graphBuilder, "splash", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-72320545, true, splashContent));
                NavigationContent tutorialContent = new NavigationContent(viewModel, navController, 1);
                NavGraphBuilderKt.composable(graphBuilder, "onboarding/tutorial", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1069328662, true, tutorialContent));
                // ScreenContent2 gets only the NavController and a variant number; each variant
                // from 0 to 18 appears exactly once in this branch.
                ScreenContent2 homeContent = new ScreenContent2(navController, 13);
                NavGraphBuilderKt.composable(graphBuilder, "home", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1753360041, true, homeContent));
                ScreenContent2 setupAddContent = new ScreenContent2(navController, 14);
                NavGraphBuilderKt.composable(graphBuilder, "setup/add", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-281081448, true, setupAddContent));
                ScreenContent2 setupQrContent = new ScreenContent2(navController, 15);
                NavGraphBuilderKt.composable(graphBuilder, "setup/qr", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1191197145, true, setupQrContent));
                ScreenContent2 setupXtreamContent = new ScreenContent2(navController, 16);
                NavGraphBuilderKt.composable(graphBuilder, "setup/xtream", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1631491558, true, setupXtreamContent));
                ScreenContent2 setupM3uContent = new ScreenContent2(navController, 17);
                NavGraphBuilderKt.composable(graphBuilder, "setup/m3u", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-159212965, true, setupM3uContent));
                ScreenContent2 setupLoadingContent = new ScreenContent2(navController, 18);
                NavGraphBuilderKt.composable(graphBuilder, "setup/loading", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1313065628, true, setupLoadingContent));
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.secondary;
                // RouteContent also receives the ViewModelStoreOwner from secondary; variants 0 to
                // 7 each appear once, for the list, search, favorites, DVR and settings routes.
                RouteContent liveContent = new RouteContent(owner, navController, 7);
                NavGraphBuilderKt.composable(graphBuilder, "live", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1509623075, true, liveContent));
                RouteContent liveSearchContent = new RouteContent(owner, navController, 0);
                NavGraphBuilderKt.composable(graphBuilder, "live/search", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-37344482, true, liveSearchContent));
                RouteContent moviesContent = new RouteContent(owner, navController, 1);
                NavGraphBuilderKt.composable(graphBuilder, "movies", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1047332362, true, moviesContent));
                RouteContent moviesSearchContent = new RouteContent(owner, navController, 2);
                NavGraphBuilderKt.composable(graphBuilder, "movies/search", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1775356341, true, moviesSearchContent));
                // Every path argument uses StringType, so its values arrive in the back stack
                // entry as strings even when they look numeric.
                NavType argType = NavType.StringType;
                NavArgument movieIdArg = new NavArgument.Builder().setType(argType).build();
                // The argument name has to match the placeholder in the route string, id for
                // movie/{id}.
                List movieArgs = CollectionsKt.listOf(new NamedNavArgument("id", movieIdArg));
                ScreenContent2 movieContent = new ScreenContent2(navController, 0);
                NavGraphBuilderKt.composable(graphBuilder, "movie/{id}", movieArgs, CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-303077748, true, movieContent));
                NavArgument vodUidArg = new NavArgument.Builder().setType(argType).build();
                List vodArgs = CollectionsKt.listOf(new NamedNavArgument("uid", vodUidArg));
                ScreenContent2 vodContent = new ScreenContent2(navController, 1);
                NavGraphBuilderKt.composable(graphBuilder, "vod/{uid}", vodArgs, CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1169200845, true, vodContent));
                RouteContent seriesContent = new RouteContent(owner, navController, 3);
                NavGraphBuilderKt.composable(graphBuilder, "series", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1653487858, true, seriesContent));
                NavArgument seriesIdArg = new NavArgument.Builder().setType(argType).build();
                List seriesArgs = CollectionsKt.listOf(new NamedNavArgument("id", seriesIdArg));
                ScreenContent2 seriesDetailContent = new ScreenContent2(navController, 2);
                NavGraphBuilderKt.composable(graphBuilder, "series/{id}", seriesArgs, CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-181209265, true, seriesDetailContent));
                ScreenContent2 guideContent = new ScreenContent2(navController, 3);
                NavGraphBuilderKt.composable(graphBuilder, "guide", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1291069328, true, guideContent));
                RouteContent favoritesContent = new RouteContent(owner, navController, 4);
                NavGraphBuilderKt.composable(graphBuilder, "favorites", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1531619375, true, favoritesContent));
                RouteContent dvrContent = new RouteContent(owner, navController, 5);
                NavGraphBuilderKt.composable(graphBuilder, "dvr", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-59340782, true, dvrContent));
                ScreenContent2 dvrStorageContent = new ScreenContent2(navController, 4);
                NavGraphBuilderKt.composable(graphBuilder, "dvr/storage", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1412937811, true, dvrStorageContent));
                NavArgument recordingIdArg = new NavArgument.Builder().setType(argType).build();
                List dvrPlayArgs = CollectionsKt.listOf(new NamedNavArgument("id", recordingIdArg));
                ScreenContent2 dvrPlayContent = new ScreenContent2(navController, 5);
                // Example: navigating to dvr/play/42 matches this route and supplies id as the
                // string 42.
                NavGraphBuilderKt.composable(graphBuilder, "dvr/play/{id}", dvrPlayArgs, CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-556671511, true, dvrPlayContent));
                ScreenContent2 multiviewContent = new ScreenContent2(navController, 6);
                NavGraphBuilderKt.composable(graphBuilder, "multiview", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(915607082, true, multiviewContent));
                RouteContent settingsContent = new RouteContent(owner, navController, 6);
                NavGraphBuilderKt.composable(graphBuilder, "settings", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1907081621, true, settingsContent));
                NavArgument playlistIdArg = new NavArgument.Builder().setType(argType).build();
                List playlistEditArgs = CollectionsKt.listOf(new NamedNavArgument("id", playlistIdArg));
                ScreenContent2 playlistEditContent = new ScreenContent2(navController, 7);
                NavGraphBuilderKt.composable(graphBuilder, "settings/playlist/edit/{id}", playlistEditArgs, CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-434803028, true, playlistEditContent));
                ScreenContent2 playlistRepairContent = new ScreenContent2(navController, 8);
                NavGraphBuilderKt.composable(graphBuilder, "settings/playlist/repair", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1037475565, true, playlistRepairContent));
                ScreenContent2 seriesSearchContent = new ScreenContent2(navController, 9);
                NavGraphBuilderKt.composable(graphBuilder, "series/search", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1785213138, true, seriesSearchContent));
                ScreenContent2 licenseContent = new ScreenContent2(navController, 10);
                NavGraphBuilderKt.composable(graphBuilder, "license", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-312934545, true, licenseContent));
                ScreenContent2 playerContent = new ScreenContent2(navController, 11);
                NavGraphBuilderKt.composable(graphBuilder, "player", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(1159344048, true, playerContent));
                NavArgument eventIdArg = new NavArgument.Builder().setType(argType).build();
                List eventArgs = CollectionsKt.listOf(new NamedNavArgument("eventId", eventIdArg));
                // The event route uses the two-argument NavigationContent constructor, which takes
                // the controller first and the view model second.
                NavigationContent eventContent = new NavigationContent(navController, viewModel);
                // The argument here is named eventId, not id, so the event screen has to look it
                // up under that name.
                NavGraphBuilderKt.composable(graphBuilder, "event/{eventId}", eventArgs, CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-1663344655, true, eventContent));
                ScreenContent2 announcementsContent = new ScreenContent2(navController, 12);
                // No start destination is chosen in this branch; the graph builder only receives
                // routes.
                NavGraphBuilderKt.composable(graphBuilder, "announcements", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (Function4) new ComposableLambdaImpl(-191066062, true, announcementsContent));
                return Unit.INSTANCE;
            }
            default: {
                // The default branch picks the first screen from the boolean p0 and whether the
                // tutorial was already seen, both read once before branching.
                NavigationViewModel viewModel = (NavigationViewModel) this.primary;
                NavController navController = (NavController) this.tertiary;
                CoroutineScope scope = (CoroutineScope) this.secondary;
                boolean booleanValue = (Boolean) p0;
                boolean tutorialSeen = viewModel.getTutorialSeen();
                String tutorialRoute = "onboarding/tutorial";
                // When p0 is false the store state is cleared and navigation goes to setup/add if
                // the tutorial was seen or to the tutorial otherwise, using NavOptionsBuilder
                // variant 2; for example p0 false with tutorialSeen true leads to setup/add.
                if (!booleanValue) {
                    viewModel.store.state.setValue(null);
                    navController.navigate(tutorialSeen ? "setup/add" : tutorialRoute, new NavOptionsBuilder(2));
                } else if (!tutorialSeen) {
                    navController.navigate("onboarding/tutorial", new NavOptionsBuilder(3));
                } else {
                    // p0 true with the tutorial seen leaves the choice to StartupNavigation,
                    // launched in the given scope, and this callback returns without waiting for
                    // it.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupNavigation(navController, null, viewModel));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
