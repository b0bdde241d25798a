package app.player.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import dagger.hilt.android.lifecycle.HiltViewModel;

import app.playback.ChannelRepository;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import app.flow.MutableStateFlow;
import app.flow.ReadOnlyStateFlow;
import app.flow.FlowKt;
import app.flow.SharingPolicy;
import app.paging.PageSource;
import app.text.StringMatcher;
import app.text.StringUtils;
import app.collections.EmptyList;
import app.coroutines.Continuation;
import app.coroutines.scope.CoroutineLaunchers;
import app.model.Channel;

/**
 * Holds the state for one VOD item. Each mutable flow is exposed only through its read-only
 * counterpart.
 */
@HiltViewModel
public final class VodViewModel extends ViewModel {
    public final ChannelRepository playerRepo;
    public final ContentRepository vodRepository;
    public final ReadOnlyStateFlow vodDetail;
    public final MovieMetadataEnricher metadataStore;
    public final String vodId;
    public final long vodNumericId;
    public final MutableStateFlow mutableTracks;
    public final ReadOnlyStateFlow tracks;
    public final MutableStateFlow mutableSelection;
    public final ReadOnlyStateFlow selection;
    public final MutableStateFlow mutableErrors;
    public final ReadOnlyStateFlow errors;
    public final MutableStateFlow mutablePlaybackState;
    public final ReadOnlyStateFlow playbackState;

    public VodViewModel(SavedStateHandle savedStateHandle, ChannelRepository channelRepository, ContentRepository contentRepository, MovieMetadataEnricher movieMetadataEnricher) {
        this.playerRepo = channelRepository;
        this.vodRepository = contentRepository;
        this.metadataStore = movieMetadataEnricher;
        // The "id" argument is required and must be a String. If it is absent, construction ends
        // with IllegalStateException.
        Object id = savedStateHandle.get("id");
        if (id != null) {
            this.vodId = (String) id;
            // Numeric part of the id, 0 when it is not a number.
            Long l = StringMatcher.toLongOrNull(StringUtils.segment(this.vodId, ':'));
            this.vodNumericId = l != null ? l.longValue() : 0;
            // Playback state, tracks and selection start as null. Errors start as an empty list.
            MutableStateFlow c = FlowKt.mutableStateFlow(null);
            this.mutablePlaybackState = c;
            this.playbackState = new ReadOnlyStateFlow(c);
            MutableStateFlow c2 = FlowKt.mutableStateFlow(null);
            this.mutableTracks = c2;
            this.tracks = new ReadOnlyStateFlow(c2);
            MutableStateFlow c3 = FlowKt.mutableStateFlow(null);
            this.mutableSelection = c3;
            this.selection = new ReadOnlyStateFlow(c3);
            // vodDetail depends on metadataStore, so it is built only after that field is set. It
            // starts as null.
            this.vodDetail = FlowKt.stateIn(new PageSource(this.metadataStore.observe(IdParser.parse(this.vodId)), (Object) this, 9), ViewModelKt.getViewModelScope(this), SharingPolicy.whileSubscribed(2, 5000L), (Object) null);
            MutableStateFlow c4 = FlowKt.mutableStateFlow(EmptyList.INSTANCE);
            this.mutableErrors = c4;
            this.errors = new ReadOnlyStateFlow(c4);
            // Both coroutines start last, once every flow field is set. They are bound to the
            // ViewModel scope and end when it is cleared.
            CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(this), null, 0, new RefreshCoroutine(this, (Continuation) null), 3);
            CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectJob(this, (Continuation) null), 3);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    public final String cacheKey(Channel channel) {
        // Example: numeric id 42 and channel id 7 give "42:vod:7". Every id that is not numeric
        // shares the 0 prefix.
        return this.vodNumericId + ":vod:" + channel.id;
    }
}
