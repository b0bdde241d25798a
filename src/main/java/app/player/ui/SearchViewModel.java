package app.player.ui;

import O2.PlaylistIdFlow;
import V2.Channel;
import W2.ChannelRepository;
import W2.PlaylistRepository;
import Z3.Flow;
import Z3.FlowKt;
import Z3.MutableStateFlow;
import Z3.ReadonlyStateFlow;
import Z3.SharingStarted;
import Z3.SharingStartedStrategy;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.PlaylistRepositoryImpl;
import dagger.hilt.android.lifecycle.HiltViewModel;
import app.guide.ui.SearchSuspendFunction;
import y1.CloseableCoroutineScope;
import y3.CollectionUtils2;
import y3.EmptyList;
import y3.EmptyList2;

import java.util.List;

@HiltViewModel
public final class SearchViewModel extends ViewModel {
    public final ChannelRepository repository;
    public final MovieMetadataEnricher metadata;
    public final ReadonlyStateFlow results;
    public final MutableStateFlow query;
    public final ReadonlyStateFlow queryFlow;
    public final MutableStateFlow loading;
    public final ReadonlyStateFlow loadingFlow;
    public final ReadonlyStateFlow suggestions;
    public final ReadonlyStateFlow trending;

    public SearchViewModel(PlaylistRepository playlistRepository, ChannelRepository channelRepository, MovieMetadataEnricher movieMetadataEnricher, ContentRepository contentRepository) {
        this.repository = channelRepository;
        this.metadata = movieMetadataEnricher;
        PlaylistIdFlow playlistIds = ((PlaylistRepositoryImpl) playlistRepository).getPlaylistIds();
        CloseableCoroutineScope scope = ViewModelKt.getViewModelScope(this);
        SharingStartedStrategy eagerly = SharingStarted.EAGERLY;
        EmptyList emptyList = EmptyList.INSTANCE;
        // Started eagerly and seeded with an empty list, so buildVodKey can read a value without
        // any collector.
        results = FlowKt.stateIn(playlistIds, scope, eagerly, emptyList);
        query = FlowKt.createMutableStateFlow("");
        queryFlow = new ReadonlyStateFlow(query);
        loading = FlowKt.createMutableStateFlow(Boolean.FALSE);
        loadingFlow = new ReadonlyStateFlow(loading);
        // Typing bursts reach the search only after 250 ms of quiet, and mapLatest drops the
        // previous fetch when a newer combined value arrives.
        Flow debounced = FlowKt.debounce(query, 250L);
        SearchSuspendFunction searchsuspendfunction = new SearchSuspendFunction(3, null, 2);
        RepositoryFlow combined = new RepositoryFlow(debounced, results, searchsuspendfunction);
        suggestions = FlowKt.stateIn(FlowKt.mapLatest(new FetchVodSuspend(this, null), combined), ViewModelKt.getViewModelScope(this), SharingStarted.whileSubscribed(2, 5000L), emptyList);
        trending = FlowKt.stateIn(contentRepository.observeActivePlaylist(), ViewModelKt.getViewModelScope(this), SharingStarted.whileSubscribed(2, 5000L), EmptyList2.INSTANCE);
    }

    /**
     * Builds "playlistId:vod:id". For example, playlistId 0, known playlists [7, 9] and id 42 give
     * "7:vod:42". Returns null while no playlist id is known.
     */
    public final String buildVodKey(Channel found) {
        long playlistId = found.playlistId;
        // Fall back to the first known playlist when the channel has none
        if (playlistId <= 0L) {
            Long firstPlaylistId = (Long) CollectionUtils2.firstOrNull((List) ((MutableStateFlow) results.flow).getValue());
            if (firstPlaylistId == null) {
                return null;
            }
            playlistId = firstPlaylistId;
        }
        return playlistId + ":vod:" + found.id;
    }
}
