/*
 * View model, injected by Hilt, for the item named by the "id" entry of its SavedStateHandle. The
 * constructor first takes a numeric id from that entry. It then creates four MutableStateFlows,
 * each exposed read-only through asStateFlow, and gets the metadata flow from VodJobs. It starts
 * the refresh and collect jobs last, after every field is set, since both jobs receive this
 * instance. cacheKey and refresh rely on the numeric id and on VodJobs respectively.
 */
package app.player.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import dagger.hilt.android.lifecycle.HiltViewModel;

import app.repository.ChannelRepository;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.model.Channel;
import app.model.MovieDetails;
import app.model.WatchProgress;
import java.util.List;

@HiltViewModel
public final class VodViewModel extends ViewModel {
    public final ChannelRepository playerRepo;
    public final ContentRepository vodRepository;
    public final StateFlow<Object> vodDetail;
    public final MovieMetadataEnricher metadataStore;
    public final String vodId;
    public final long vodNumericId;
    public final MutableStateFlow<MovieDetails> mutableTracks;
    public final StateFlow<MovieDetails> tracks;
    public final MutableStateFlow<WatchProgress> mutableSelection;
    public final StateFlow<WatchProgress> selection;
    public final MutableStateFlow<List<Channel>> mutableErrors;
    public final StateFlow<List<Channel>> errors;
    public final MutableStateFlow<Channel> mutablePlaybackState;
    public final StateFlow<Channel> playbackState;

    public VodViewModel(SavedStateHandle savedStateHandle, ChannelRepository channelRepository, ContentRepository contentRepository, MovieMetadataEnricher movieMetadataEnricher) {
        this.playerRepo = channelRepository;
        this.vodRepository = contentRepository;
        this.metadataStore = movieMetadataEnricher;
        // A missing "id" ends construction with IllegalStateException. The value is cast to
        // String, so a non-string entry fails with ClassCastException.
        Object id = savedStateHandle.get("id");
        if (id != null) {
            this.vodId = (String) id;
            // Numeric part of the id, 0 when it is not a number.
            Long l = StringsKt.toLongOrNull(StringsKt.substringBefore(this.vodId, ':', this.vodId));
            // For example, "42:abc" gives 42. "abc" has no ':', so substringBefore returns the
            // whole id and the numeric id becomes 0.
            this.vodNumericId = l != null ? l.longValue() : 0;
            MutableStateFlow c = StateFlowKt.MutableStateFlow(null);
            this.mutablePlaybackState = c;
            // asStateFlow gives a read-only view of the same flow, so values written to
            // mutablePlaybackState show up in playbackState.
            this.playbackState = FlowKt.asStateFlow(c);
            MutableStateFlow c2 = StateFlowKt.MutableStateFlow(null);
            this.mutableTracks = c2;
            this.tracks = FlowKt.asStateFlow(c2);
            MutableStateFlow c3 = StateFlowKt.MutableStateFlow(null);
            this.mutableSelection = c3;
            this.selection = FlowKt.asStateFlow(c3);
            this.vodDetail = VodJobs.observeMetadata(this);
            MutableStateFlow c4 = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
            this.mutableErrors = c4;
            this.errors = FlowKt.asStateFlow(c4);
            VodJobs.launchRefresh(this);
            VodJobs.launchCollect(this);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    /** Checks the resume offer again, as when the page returns from the player. */
    public final void refresh() {
        VodJobs.launchResumeCheck(this);
    }

    public final String cacheKey(Channel channel) {
        // The key joins the numeric id, ":vod:" and the channel id, so numeric id 42 and channel
        // id 7 give "42:vod:7". Every non-numeric id shares the 0 prefix, which leaves the channel
        // id as the only part that tells such keys apart.
        return this.vodNumericId + ":vod:" + channel.getId();
    }
}
