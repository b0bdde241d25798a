package app.series;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import flow.FlowKt;
import flow.MutableStateFlow;
import flow.ReadOnlyStateFlow;
import flow.SharingPolicyCompanion;

import app.data.ChannelRepository;
import app.data.PlaylistRepository;

import collections.CollectionUtils2;
import collections.EmptyList;
import collections.EmptyList2;

import app.model.Channel;

import app.player.ui.RepositoryFlow;

import app.guide.ui.SearchSuspendFunction;

import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.PlaylistRepositoryImpl;

import java.util.List;

@HiltViewModel
public final class SearchViewModel extends ViewModel {
    public final ReadOnlyStateFlow loadingFlow;
    public final ReadOnlyStateFlow query;
    public final ReadOnlyStateFlow queryFlow;
    public final ReadOnlyStateFlow recent;
    public final MovieMetadataEnricher metadata;
    public final ReadOnlyStateFlow results;
    public final ChannelRepository repository;
    public final MutableStateFlow loadingState;
    public final MutableStateFlow queryState;

    public SearchViewModel(final PlaylistRepository playlistRepository, final ChannelRepository channelRepository, final MovieMetadataEnricher movieMetadataEnricher, final ContentRepository contentRepository) {
        this.repository = channelRepository;
        this.metadata = movieMetadataEnricher;
        // Eagerly shared so that formatKey can read the playlist ids even when nothing collects
        // this flow.
        this.query = FlowKt.stateIn(((PlaylistRepositoryImpl) playlistRepository).observePlaylistCount(), ViewModelKt.getViewModelScope(this), SharingPolicyCompanion.EAGERLY, EmptyList.INSTANCE);
        this.queryState = FlowKt.mutableStateFlow("");
        this.queryFlow = new ReadOnlyStateFlow(this.queryState);
        this.loadingState = FlowKt.mutableStateFlow(Boolean.FALSE);
        this.loadingFlow = new ReadOnlyStateFlow(this.loadingState);
        // A 250 ms debounce means a burst of typing starts one search, not one search per
        // keystroke.
        RepositoryFlow searchFlow = new RepositoryFlow(FlowKt.debounce(this.queryState, 250L), this.query, new SearchSuspendFunction(3, null, 3));
        // mapLatest cancels a search still running when new input arrives; the upstream stays
        // alive for 5000 ms after the last subscriber leaves.
        this.results = FlowKt.stateIn(FlowKt.mapLatest(new SeriesLoadContinuation(this, null), searchFlow), ViewModelKt.getViewModelScope(this), SharingPolicyCompanion.whileSubscribed(2, 5000L), EmptyList.INSTANCE);
        this.recent = FlowKt.stateIn(contentRepository.observeActivePlaylist(), ViewModelKt.getViewModelScope(this), SharingPolicyCompanion.whileSubscribed(2, 5000L), EmptyList2.INSTANCE);
    }

    /**
     * Returns null when neither the channel nor the known playlists give an id.
     */
    public final String formatKey(final Channel channel) {
        final long playlistId = channel.playlistId;
        Long pid = playlistId;
        // A non-positive playlist id means none was set; fall back to the first known playlist.
        if (playlistId <= 0L) {
            pid = null;
        }
        if (pid == null) {
            final List playlistIds = (List) ((MutableStateFlow) this.query.state).getValue();
            pid = (Long) CollectionUtils2.firstOrNull(playlistIds);
            if (pid == null) {
                return null;
            }
        }
        // With playlistId 0, a first known id of 7 and channel id 42, the key is "7:series:42".
        return pid.longValue() + ":series:" + channel.id;
    }
}
