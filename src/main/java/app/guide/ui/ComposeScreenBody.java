/*
 * Composable body of the guide screen. On each composition it reads the playlist, title, track and
 * duration state holders and builds the callbacks. Each callback is remembered in its own replace
 * group and is rebuilt only when its keys change. It then draws the category strip with
 * showCategories, followed by the paged channel list with showChannelList. The view model instance
 * is a key for every remembered callback except the program click handler. Passing a different
 * EpgViewModel therefore rebuilds the playlist, channel-click, filter and navigation handlers on
 * the next composition.
 */
package app.guide.ui;

import announcement.NavigationDispatcher;
import androidx.compose.ui.focus.FocusRequester;
import app.pin.PinFlowHandler;
import app.ui.UiActionHandler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.paging.compose.LazyPagingItems;
import helpers.FunctionReferenceAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import java.util.List;
import java.util.Set;

public final class ComposeScreenBody implements Function2 {
    public final EpgViewModel viewModel;
    public final MutableState selectedFilter;
    public final FocusRequester repository;
    public final LazyPagingItems pagingState;
    public final Function2 onRefresh;
    public final MutableState playlists;
    public final MutableState title;
    public final MutableState tracks;
    public final MutableState duration;
    public final MutableState onSelect;
    public final MutableState onOpen;
    public final MutableState initialFilter;
    public final MutableState subtitle;
    public final MutableState filterSet;
    public final MutableState isLoading;
    public final MutableState onChange;

    public ComposeScreenBody(EpgViewModel viewModel, MutableState selectedFilter, FocusRequester repository, LazyPagingItems pagingState, Function2 onRefresh, MutableState playlists, MutableState title, MutableState tracks, MutableState duration, MutableState onSelect, MutableState onOpen, MutableState initialFilter, MutableState subtitle, MutableState filterSet, MutableState isLoading, MutableState onChange) {
        this.viewModel = viewModel;
        this.selectedFilter = selectedFilter;
        this.repository = repository;
        this.pagingState = pagingState;
        this.onRefresh = onRefresh;
        this.playlists = playlists;
        this.title = title;
        this.tracks = tracks;
        this.duration = duration;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.initialFilter = initialFilter;
        this.subtitle = subtitle;
        this.filterSet = filterSet;
        this.isLoading = isLoading;
        this.onChange = onChange;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = ((Number) p2).intValue();
        // When the change mask reports nothing new and the composer allows skipping, the whole
        // body is skipped and the earlier output stays on screen.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // These state values are read inside the composition, so a later write to any of them
            // schedules this body to run again.
            List playlistGroups = (List) playlists.getValue();
            String selectedPlaylistName = (String) title.getValue();
            List epgSearchResults = (List) tracks.getValue();
            Long selectedEpgProgramId = (Long) duration.getValue();
            $composer.startReplaceGroup(757841453);
            EpgViewModel viewModel = this.viewModel;
            // changedInstance compares by identity, so a new EpgViewModel object invalidates the
            // reference even if it is equal to the old one.
            boolean invalid = $composer.changedInstance(viewModel);
            Object remembered = $composer.rememberedValue();
            // The slot is empty on first composition, so the function reference is always created
            // once, even when invalid is false.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new FunctionReferenceAdapter(1, viewModel, EpgViewModel.class, "setPlaylistFilter", "setPlaylistFilter(Ljava/lang/Long;)V", 0, 7);
                $composer.updateRememberedValue(remembered);
            }
            KFunction playlistFilterReference = (KFunction) remembered;
            $composer.endReplaceGroup();
            // The reference is used as a one-argument callback that forwards the picked playlist
            // id, a nullable Long, to setPlaylistFilter.
            Function1 onPlaylistSelect = (Function1) playlistFilterReference;
            $composer.startReplaceGroup(757843665);
            MutableState selectedFilter = this.selectedFilter;
            // changed is given the selectedFilter holder itself, not its value, so the
            // channel-click handler is rebuilt only when another state object or view model
            // arrives. onSelect and onOpen are captured when the handler is built.
            boolean invalid2 = $composer.changed(selectedFilter) | $composer.changedInstance(viewModel);
            Object remembered2 = $composer.rememberedValue();
            if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                remembered2 = new PinFlowHandler(viewModel, selectedFilter, onSelect, onOpen);
                $composer.updateRememberedValue(remembered2);
            }
            Function1 onChannelClick = (Function1) remembered2;
            // Created once with no keys, so a different initialFilter state passed in later is not
            // picked up. It has a group of its own, which closes after it.
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(757857637);
            Object remembered3 = $composer.rememberedValue();
            if (remembered3 == Composer.Companion.getEmpty()) {
                remembered3 = new StateSetter(initialFilter, 0);
                $composer.updateRememberedValue(remembered3);
            }
            // StateSetter kind 0 writes a clicked category into initialFilter only when the
            // category's id is not null.
            Function1 onProgramClick = (Function1) remembered3;
            $composer.endReplaceGroup();
            // The subtitle value is read here at call time, and the FocusRequester stored in the
            // repository field is handed on for the category strip.
            ChannelUiComponents.showCategories(playlistGroups, selectedPlaylistName, epgSearchResults, selectedEpgProgramId, onPlaylistSelect, onChannelClick, onProgramClick, (String) subtitle.getValue(), repository, $composer, 102236160);
            Set filters = (Set) filterSet.getValue();
            boolean loading = ((Boolean) isLoading.getValue()).booleanValue();
            $composer.startReplaceGroup(757869305);
            // The filter action handler is keyed only on the view model, so the onChange holder
            // captured in its first build is kept while the view model stays the same.
            boolean invalid4 = $composer.changedInstance(viewModel);
            Object remembered4 = $composer.rememberedValue();
            if (invalid4 || remembered4 == Composer.Companion.getEmpty()) {
                remembered4 = new UiActionHandler(viewModel, onChange, 3);
                $composer.updateRememberedValue(remembered4);
            }
            Function1 onFilterAction = (Function1) remembered4;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(757876657);
            LazyPagingItems pagingState = this.pagingState;
            // The keys are combined with a non-short-circuit OR. As a result, every changed or
            // changedInstance call runs and keeps its slot in the composer, even when an earlier
            // key has already reported a change.
            boolean invalid5 = $composer.changedInstance(pagingState) | $composer.changedInstance(viewModel);
            Function2 onRefresh = this.onRefresh;
            boolean invalid6 = invalid5 | $composer.changed(onRefresh);
            Object remembered5 = $composer.rememberedValue();
            if (invalid6 || remembered5 == Composer.Companion.getEmpty()) {
                remembered5 = new NavigationDispatcher(pagingState, viewModel, onRefresh, 2);
                $composer.updateRememberedValue(remembered5);
            }
            Function1 onNavigate = (Function1) remembered5;
            $composer.endReplaceGroup();
            // The channel list gets the same pagingState object that keys the navigation handler,
            // together with the current filter set and loading flag.
            ChannelUiComponents.showChannelList(this.pagingState, filters, loading, onFilterAction, onNavigate, $composer, 8);
        }
        return Unit.INSTANCE;
    }
}
