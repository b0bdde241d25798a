/*
 * Holds the search query and exposes live suggestion and result lists derived from it and from the
 * playlist repository's count flow. The query and a loading flag are MutableStateFlows written by
 * other classes, and read-only views of both are published. The playlist flow is shared eagerly in
 * the view model scope. Suggestions and results are built by liveSearchFlow from the query and
 * that shared flow, and are kept active only while collected.
 */
package app.guide.ui;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlowKt;

import app.player.PlaylistState;


import app.repository.ChannelRepository;
import app.repository.PlaylistRepository;

import com.telvivik.player.data.repository.PlaylistRepositoryImpl;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

/**
 * ViewModel holding the search query and its debounced results.
 */
@HiltViewModel
public final class SearchViewModel extends ViewModel {
    /**
     * RemoveItemAction calls its setItems with an index and the current suggestion list.
     */
    public final PlaylistState logger;
    /**
     * SearchQueryAction writes to this flow (append a space, backspace, clear); it starts as the
     * empty string.
     */
    public final MutableStateFlow queryState;
    public final StateFlow queryFlow;
    public final MutableStateFlow loadingState;
    public final StateFlow loadingFlow;
    public final StateFlow suggestionsFlow;
    public final StateFlow resultsFlow;
    public final ChannelRepository preferences;

    @Inject
    public SearchViewModel(PlaylistRepository repository, ChannelRepository state, PlaylistState loginState) {
        this.preferences = state;
        this.logger = loginState;
        // The repository is cast to PlaylistRepositoryImpl to reach observePlaylistCount, so any
        // other PlaylistRepository implementation throws ClassCastException here.
        Flow hasPlaylistFlow = ((PlaylistRepositoryImpl)repository).observePlaylistCount();
        CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        SharingStarted strategy = SharingStarted.Companion.getEagerly();
        java.util.List initial = kotlin.collections.CollectionsKt.emptyList();
        // Eager sharing starts collecting at construction, and the empty list is the value until
        // the first emission.
        StateFlow hasPlaylist = FlowKt.stateIn(hasPlaylistFlow, scope, strategy, initial);
        String empty = "";
        this.queryState = StateFlowKt.MutableStateFlow(empty);
        this.queryFlow = FlowKt.asStateFlow(this.queryState);
        Boolean false_ = Boolean.FALSE;
        this.loadingState = StateFlowKt.MutableStateFlow(false_);
        this.loadingFlow = FlowKt.asStateFlow(this.loadingState);
        // Suggestions wait 250 ms after the last query change, so quickly typing "abc" yields one
        // lookup for "abc".
        // Suggestions use mode 1 and results use mode 0. Both modes pair the query with the
        // playlist state the same way.
        int suggestionsMode = 1;
        Flow suggestionsFlow = LiveSearchFlowsKt.liveSearchFlow(this, this.queryState, hasPlaylist, suggestionsMode);
        CoroutineScope scope2 = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        // WhileSubscribed(5000) keeps the upstream running for five seconds after the last
        // collector leaves, so a brief gap does not restart the search. The Long.MAX_VALUE expiry
        // keeps the last value cached meanwhile.
        this.suggestionsFlow = FlowKt.stateIn(suggestionsFlow, scope2, SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), initial);
        int resultsMode = 0;
        Flow resultsFlow = LiveSearchFlowsKt.liveSearchFlow(this, this.queryState, hasPlaylist, resultsMode);
        CoroutineScope scope3 = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        this.resultsFlow = FlowKt.stateIn(resultsFlow, scope3, SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), initial);
    }
}
