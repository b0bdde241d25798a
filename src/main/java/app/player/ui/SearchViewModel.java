/*
 * Holds search screen state: playlist ids shared eagerly from the playlist repository, the query
 * text and loading flag as mutable flows with read-only views, and suggestion and trending flows
 * built by SearchJobs. buildVodKey turns a channel into a playlist-scoped VOD key, and when the
 * channel has no playlist it borrows the first known id.
 */
package app.player.ui;

import app.model.Channel;
import app.repository.ChannelRepository;
import app.repository.PlaylistRepository;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.PlaylistRepositoryImpl;
import dagger.hilt.android.lifecycle.HiltViewModel;
import kotlin.collections.CollectionsKt;

import java.util.List;

@HiltViewModel
public final class SearchViewModel extends ViewModel {
    public final ChannelRepository repository;
    public final MovieMetadataEnricher metadata;
    public final StateFlow results;
    public final MutableStateFlow query;
    public final StateFlow queryFlow;
    public final MutableStateFlow loading;
    public final StateFlow loadingFlow;
    public final StateFlow suggestions;
    public final StateFlow trending;

    public SearchViewModel(PlaylistRepository playlistRepository, ChannelRepository channelRepository, MovieMetadataEnricher movieMetadataEnricher, ContentRepository contentRepository) {
        this.repository = channelRepository;
        this.metadata = movieMetadataEnricher;
        // Needs the concrete PlaylistRepositoryImpl; any other implementation fails this cast with
        // a ClassCastException.
        Flow playlistIds = ((PlaylistRepositoryImpl) playlistRepository).observePlaylistCount();
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        SharingStarted eagerly = SharingStarted.Companion.getEagerly();
        java.util.List emptyList = CollectionsKt.emptyList();
        // Eager sharing starts collecting in viewModelScope at once; until the first emission,
        // results holds an empty list.
        results = FlowKt.stateIn(playlistIds, scope, eagerly, emptyList);
        query = StateFlowKt.MutableStateFlow("");
        queryFlow = FlowKt.asStateFlow(query);
        loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        loadingFlow = FlowKt.asStateFlow(loading);
        // These run last, after every other field is set, so any field they read from this is
        // already initialized.
        suggestions = SearchJobs.suggestions(this);
        trending = SearchJobs.progressFractions(this, contentRepository);
    }

    public final String buildVodKey(Channel found) {
        long playlistId = found.getPlaylistId();
        // Fall back to the first known playlist when the channel has none
        if (playlistId <= 0L) {
            Long firstPlaylistId = (Long) CollectionsKt.firstOrNull((List) results.getValue());
            if (firstPlaylistId == null) {
                return null;
            }
            playlistId = firstPlaylistId;
        }
        // Example: playlistId 0, results [7, 9] and id 42 give "7:vod:42"; with results empty the
        // method returns null instead. Negative playlist ids fall back the same way.
        return playlistId + ":vod:" + found.getId();
    }
}
