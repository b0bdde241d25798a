package app.guide.ui;

import androidx.lifecycle.ViewModel;

import app.error.ItemsFlow;

import app.player.PlaylistState;

import app.player.ui.RepositoryFlow;

import app.repository.ChannelRepository;
import app.repository.PlaylistRepository;

import com.telvivik.player.data.repository.PlaylistRepositoryImpl;

import Z3.Flow;
import Z3.ReadonlyStateFlow;
import Z3.StateFlowImpl;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

/**
 * ViewModel holding the search query and its debounced results.
 */
@HiltViewModel
public final class SearchViewModel extends ViewModel {
    public final PlaylistState logger;
    public final StateFlowImpl queryState;
    public final ReadonlyStateFlow queryFlow;
    public final StateFlowImpl loadingState;
    public final ReadonlyStateFlow loadingFlow;
    public final ReadonlyStateFlow suggestionsFlow;
    public final ReadonlyStateFlow resultsFlow;
    public final ChannelRepository preferences;

    @Inject
    public SearchViewModel(PlaylistRepository repository, ChannelRepository state, PlaylistState loginState) {
        this.preferences = state;
        this.logger = loginState;
        // The playlist count flow becomes a state flow starting from the empty list. That empty
        // list is also the initial value for suggestions and results.
        ItemsFlow hasPlaylistFlow = ((PlaylistRepositoryImpl)repository).observePlaylistCount();
        y1.a_2 scope = androidx.lifecycle.T_2.h(this);
        Z3.j0_2 strategy = Z3.h0_2.a;
        y3.EmptyList initial = y3.EmptyList.d;
        ReadonlyStateFlow hasPlaylist = Z3.e0_2.t(hasPlaylistFlow, scope, strategy, initial);
        String empty = "";
        this.queryState = Z3.e0_2.c(empty);
        this.queryFlow = new ReadonlyStateFlow(this.queryState);
        Boolean false_ = Boolean.FALSE;
        this.loadingState = Z3.e0_2.c(false_);
        this.loadingFlow = new ReadonlyStateFlow(this.loadingState);
        // Suggestions wait 250 ms after the last query change, so quickly typing "abc" yields one
        // lookup for "abc".
        Flow debounced = Z3.e0_2.k(this.queryState, 250L);
        // Suggestions use mode 1 and results use mode 0. Both modes pair the query with the
        // playlist state the same way.
        int suggestionsMode = 1;
        SearchSuspendFunction suggestionsTransform = new SearchSuspendFunction(3, null, suggestionsMode);
        RepositoryFlow suggestionsCombined = new RepositoryFlow(debounced, hasPlaylist, suggestionsTransform);
        LiveChannelLoader suggestionsAction = new LiveChannelLoader(this, null);
        Flow suggestionsFlow = Z3.e0_2.s(suggestionsAction, suggestionsCombined);
        y1.a_2 scope2 = androidx.lifecycle.T_2.h(this);
        this.suggestionsFlow = Z3.e0_2.t(suggestionsFlow, scope2, Z3.h0_2.a(2, 5000L), initial);
        // Results get their own 250 ms timing on queryState, separate from the suggestions
        // pipeline.
        Flow debounced2 = Z3.e0_2.k(this.queryState, 250L);
        int resultsMode = 0;
        SearchSuspendFunction resultsTransform = new SearchSuspendFunction(3, null, resultsMode);
        RepositoryFlow resultsCombined = new RepositoryFlow(debounced2, hasPlaylist, resultsTransform);
        LiveChannelFetcher resultsAction = new LiveChannelFetcher(this, null);
        Flow resultsFlow = Z3.e0_2.s(resultsAction, resultsCombined);
        y1.a_2 scope3 = androidx.lifecycle.T_2.h(this);
        // Both derived flows start from the empty list, so the screen shows no items until the
        // first emission.
        this.resultsFlow = Z3.e0_2.t(resultsFlow, scope3, Z3.h0_2.a(2, 5000L), initial);
    }
}
