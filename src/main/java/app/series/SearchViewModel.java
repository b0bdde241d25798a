/*
 * Holds the search screen's state. The query text and the loading flag are mutable flows, each
 * exposed as a read-only view. Three further state flows are shared in the view-model scope:
 * playlist ids, started eagerly, and search results and recent series, each kept while subscribed
 * plus 5000 ms. All three start as empty lists. formatKey builds a channel's metadata key from its
 * playlist id, falling back to the first known playlist.
 */
package app.series;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharingStarted;

import app.repository.ChannelRepository;
import app.repository.PlaylistRepository;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlowKt;

import app.model.Channel;


import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.PlaylistRepositoryImpl;

import java.util.List;

@HiltViewModel
public final class SearchViewModel extends ViewModel {
    public final StateFlow<Boolean> loadingFlow;
    /**
     * Holds the playlist ids emitted by observePlaylistCount; because it starts eagerly, formatKey
     * can read it before any screen subscribes.
     */
    public final StateFlow<List<Long>> query;
    public final StateFlow<String> queryFlow;
    public final StateFlow<List<Channel>> recent;
    public final MovieMetadataEnricher metadata;
    public final StateFlow<List<Channel>> results;
    public final ChannelRepository repository;
    /**
     * Writable source behind loadingFlow; only this class and code holding the field can change
     * it.
     */
    public final MutableStateFlow<Boolean> loadingState;
    /**
     * Writable source behind queryFlow; ActionProvider and updateQuery edit it, and it starts as
     * "".
     */
    public final MutableStateFlow<String> queryState;

    public SearchViewModel(final PlaylistRepository playlistRepository, final ChannelRepository channelRepository, final MovieMetadataEnricher movieMetadataEnricher, final ContentRepository contentRepository) {
        this.repository = channelRepository;
        this.metadata = movieMetadataEnricher;
        // playlistRepository is cast to PlaylistRepositoryImpl, so any other implementation fails
        // here with ClassCastException.
        this.query = FlowKt.stateIn(((PlaylistRepositoryImpl) playlistRepository).observePlaylistCount(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), CollectionsKt.emptyList());
        this.queryState = StateFlowKt.MutableStateFlow("");
        this.queryFlow = FlowKt.asStateFlow(this.queryState);
        this.loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loadingFlow = FlowKt.asStateFlow(this.loadingState);
        // A 250 ms debounce means a burst of typing starts one search, not one search per
        // keystroke.
        // mapLatest cancels a search still running when new input arrives; the upstream stays
        // alive for 5000 ms after the last subscriber leaves.
        this.results = FlowKt.stateIn(SeriesLoadContinuationKt.searchResults(this), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), CollectionsKt.emptyList());
        this.recent = FlowKt.stateIn(SeriesLoadContinuationKt.recentSeries(contentRepository), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), CollectionsKt.emptyList());
    }

    /**
     * For example, playlist 0 with known ids [5, 9] and channel id 42 gives "5:series:42". A
     * non-positive id with no known ids returns null.
     */
    public final String formatKey(final Channel channel) {
        final long playlistId = channel.getPlaylistId();
        Long pid = playlistId;
        // A non-positive playlist id means none was set; fall back to the first known playlist.
        if (playlistId <= 0L) {
            pid = null;
        }
        if (pid == null) {
            final List playlistIds = (List) this.query.getValue();
            pid = (Long) CollectionsKt.firstOrNull(playlistIds);
            if (pid == null) {
                return null;
            }
        }
        return pid.longValue() + ":series:" + channel.getId();
    }

    /** The search text as typed on the on-screen keyboard. */
    public final void updateQuery(final String text) {
        this.queryState.setValue(text);
    }
}
