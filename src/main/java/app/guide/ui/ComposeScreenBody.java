package app.guide.ui;

import announcement.NavigationDispatcher;
import androidx.compose.ui.focus.FocusRequester;
import app.pin.PinFlowHandler;
import app.ui.UiActionHandler;
import core.Unit;
import functions.Function1;
import functions.Function2;
import helpers.ComposeHelper;
import helpers.FunctionReferenceAdapter;
import paging.PagingItems;
import reflect.KFunction;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.MutableState2;

import java.util.List;
import java.util.Set;

/**
 * Screen body. It shows the category panel first, then the channel list. Each callback is
 * remembered and rebuilt only when its listed keys change.
 */
public final class ComposeScreenBody implements Function2 {
    public final EpgViewModel viewModel;
    public final MutableState2 selectedFilter;
    public final FocusRequester repository;
    public final PagingItems pagingState;
    public final Function2 onRefresh;
    public final MutableState2 playlists;
    public final MutableState2 title;
    public final MutableState2 tracks;
    public final MutableState2 duration;
    public final MutableState2 onSelect;
    public final MutableState2 onOpen;
    public final MutableState2 initialFilter;
    public final MutableState2 subtitle;
    public final MutableState2 filterSet;
    public final MutableState2 isLoading;
    public final MutableState2 onChange;

    public ComposeScreenBody(EpgViewModel viewModel, MutableState2 selectedFilter, FocusRequester repository, PagingItems pagingState, Function2 onRefresh, MutableState2 playlists, MutableState2 title, MutableState2 tracks, MutableState2 duration, MutableState2 onSelect, MutableState2 onOpen, MutableState2 initialFilter, MutableState2 subtitle, MutableState2 filterSet, MutableState2 isLoading, MutableState2 onChange) {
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
        // Skipped only when (changed & 3) == 2 and the composer allows skipping.
        if (($changed & 3) == 2 && $composer.isSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            List playlistGroups = (List) playlists.getValue();
            String selectedPlaylistName = (String) title.getValue();
            List epgSearchResults = (List) tracks.getValue();
            Long selectedEpgProgramId = (Long) duration.getValue();
            $composer.startReplaceGroup(757841453);
            EpgViewModel viewModel = this.viewModel;
            // The setPlaylistFilter reference is rebuilt only when the viewModel instance changes.
            boolean invalid = $composer.changedInstance(viewModel);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == ComposerEmpty.EMPTY) {
                remembered = new FunctionReferenceAdapter(1, viewModel, EpgViewModel.class, "setPlaylistFilter", "setPlaylistFilter(Ljava/lang/Long;)V", 0, 7);
                $composer.updateRememberedValue(remembered);
            }
            KFunction playlistFilterReference = (KFunction) remembered;
            $composer.endReplaceGroup(false);
            Function1 onPlaylistSelect = (Function1) playlistFilterReference;
            $composer.startReplaceGroup(757843665);
            MutableState2 selectedFilter = this.selectedFilter;
            // The keys are only selectedFilter and viewModel. Changing onSelect or onOpen alone
            // keeps the earlier handler.
            boolean invalid2 = $composer.changed(selectedFilter) | $composer.changedInstance(viewModel);
            Object remembered2 = $composer.rememberedValue();
            if (invalid2 || remembered2 == ComposerEmpty.EMPTY) {
                remembered2 = new PinFlowHandler(viewModel, selectedFilter, onSelect, onOpen);
                $composer.updateRememberedValue(remembered2);
            }
            Function1 onChannelClick = (Function1) remembered2;
            // Created once with no keys, so a different initialFilter state passed in later is not
            // picked up. This slot sits inside the group opened above, which closes after it, so
            // keep both remembers in this order.
            Object remembered3 = ComposeHelper.rememberCallback($composer, false, 757857637);
            if (remembered3 == ComposerEmpty.EMPTY) {
                remembered3 = new StateSetter(initialFilter, 0);
                $composer.updateRememberedValue(remembered3);
            }
            Function1 onProgramClick = (Function1) remembered3;
            $composer.endReplaceGroup(false);
            ChannelUiComponents.showCategories(playlistGroups, selectedPlaylistName, epgSearchResults, selectedEpgProgramId, onPlaylistSelect, onChannelClick, onProgramClick, (String) subtitle.getValue(), repository, $composer, 102236160);
            // These states are read after showCategories, which keeps their reads after the
            // category panel.
            Set filters = (Set) filterSet.getValue();
            boolean loading = ((Boolean) isLoading.getValue()).booleanValue();
            $composer.startReplaceGroup(757869305);
            // The filter action handler is keyed only on viewModel, so a new onChange alone keeps
            // the earlier handler.
            boolean invalid4 = $composer.changedInstance(viewModel);
            Object remembered4 = $composer.rememberedValue();
            if (invalid4 || remembered4 == ComposerEmpty.EMPTY) {
                remembered4 = new UiActionHandler(viewModel, onChange, 3);
                $composer.updateRememberedValue(remembered4);
            }
            Function1 onFilterAction = (Function1) remembered4;
            $composer.endReplaceGroup(false);
            $composer.startReplaceGroup(757876657);
            PagingItems pagingState = this.pagingState;
            // The navigation handler is rebuilt when pagingState, viewModel or onRefresh changes.
            boolean invalid5 = $composer.changedInstance(pagingState) | $composer.changedInstance(viewModel);
            Function2 onRefresh = this.onRefresh;
            boolean invalid6 = invalid5 | $composer.changed(onRefresh);
            Object remembered5 = $composer.rememberedValue();
            if (invalid6 || remembered5 == ComposerEmpty.EMPTY) {
                remembered5 = new NavigationDispatcher(pagingState, viewModel, onRefresh, 2);
                $composer.updateRememberedValue(remembered5);
            }
            Function1 onNavigate = (Function1) remembered5;
            $composer.endReplaceGroup(false);
            ChannelUiComponents.showChannelList(this.pagingState, filters, loading, onFilterAction, onNavigate, $composer, 8);
        }
        return Unit.INSTANCE;
    }
}
