/*
 * View model built by Hilt whose state hangs off the id entry of its SavedStateHandle. The
 * constructor stores the repositories, derives numericId from the id, and creates each backing
 * MutableStateFlow with a read-only view. It then builds derived flows through SeriesJobs and
 * launches the refresh job last. seriesKey joins numericId and a channel id into the key that
 * LoadSeriesSuspend uses when queueing metadata enrichment.
 */
package app.series;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.model.Channel;
import app.model.Episode;
import app.model.Person;
import app.model.Season;
import app.player.playback.PlaybackStarter;
import java.util.List;
import java.util.Map;
import app.repository.ChannelRepository;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.SeriesRepository;
import dagger.hilt.android.lifecycle.HiltViewModel;
import javax.inject.Inject;

@HiltViewModel
public final class SeriesViewModel2 extends ViewModel {
    public final ContentRepository playlistRepository;
    public final ChannelRepository channelRepository;
    /**
     * listSource starts as an empty list, playlistSource and selectedSource start as null, and
     * countSource starts at 0.
     */
    public final MutableStateFlow<List<Channel>> listSource;
    public final MutableStateFlow<Channel> playlistSource;
    public final MutableStateFlow<List<Season>> selectedSource;
    public final MutableStateFlow<Integer> countSource;

    public final SeriesRepository seriesRepository;
    public final MovieMetadataEnricher metadataEnricher;

    public final PlaybackStarter playerSettings;
    public final StateFlow<Episode> latestState;
    public final StateFlow<Channel> playlistState;
    public final StateFlow<List<Season>> selectedState;
    public final StateFlow<List<Channel>> listState;
    public final StateFlow<Map<String, Float>> activePlaylistState;
    public final StateFlow<com.telvivik.player.data.local.entity.MovieMetadataEntity> metadataState;
    public final StateFlow<Integer> countState;
    public final StateFlow<List<Episode>> episodes;
    public final StateFlow<List<Person>> people;
    public final StateFlow<Boolean> loading;

    public final String routeId;
    /**
     * Stays 0 when the leading part of routeId does not parse as a long.
     */
    public final long numericId;

    @Inject
    public SeriesViewModel2(SavedStateHandle savedStateHandle,
                            ChannelRepository channelRepo,
                            SeriesRepository seriesRepo,
                            MovieMetadataEnricher movieMetadataEnricher,
                            ContentRepository playlistRepo,
                            PlaybackStarter playerSettings) {

        this.channelRepository = channelRepo;
        this.seriesRepository = seriesRepo;
        this.metadataEnricher = movieMetadataEnricher;
        this.playlistRepository = playlistRepo;
        this.playerSettings = playerSettings;

        // get returns null when the key is absent, and the check below turns that into
        // IllegalStateException, so this view model cannot be built without an id.
        String s = savedStateHandle.get("id");

        // Constructing/assigning routeID from savedStateHandle
        if (s == null) {
            throw new IllegalStateException("Required value was null.");
        } else {
            this.routeId = s;
        }

        // This keeps the text before the first colon, or the whole id when there is no colon. For
        // example, 42:abc gives 42, 42 gives 42, and abc fails to parse and gives 0.
        String secondPath = kotlin.text.StringsKt.substringBefore(routeId, ':', routeId);
        Long numericId = kotlin.text.StringsKt.toLongOrNull(secondPath);
        // assign numericId
        this.numericId = numericId != null ? ((long) numericId.longValue()) : 0L;

        this.playlistSource = StateFlowKt.MutableStateFlow(null);
        // asStateFlow gives readers a view of the source without the mutating methods.
        this.playlistState = FlowKt.asStateFlow(playlistSource);

        // SeriesJobs receives a partly built object here. playlistSource is set, but
        // selectedSource, countSource and listSource are still null at this point.
        this.metadataState = SeriesJobs.observeDetails(this);

        this.selectedSource = StateFlowKt.MutableStateFlow(null);
        this.selectedState = FlowKt.asStateFlow(selectedSource);

        this.countSource = StateFlowKt.MutableStateFlow(0);
        this.countState = FlowKt.asStateFlow(countSource);

        this.activePlaylistState = SeriesJobs.observeProgress(this);

        this.latestState = SeriesJobs.observeLatest(this);

        // listSource is the last source assigned, so every source field exists before
        // observeSeasonEpisodes, observePeople and observeLoading run.
        this.listSource = StateFlowKt.MutableStateFlow(kotlin.collections.CollectionsKt.emptyList());
        this.listState = FlowKt.asStateFlow(listSource);
        this.episodes = SeriesJobs.observeSeasonEpisodes(this);
        this.people = SeriesJobs.observePeople(this);
        this.loading = SeriesJobs.observeLoading(this);

            // These launches come after every field is assigned. The coroutines receive this and
            // can start running at once, so moving them earlier could expose unset fields.
            // EventCollectCoroutine stays out: its eventFlow and PagingEventCollector stand nowhere.
            SeriesJobs.launchRefresh(this);

    }

    /**
     * For numericId 42 and a channel whose getId returns 7, the key is 42:series:7. With an
     * unparsed id, the key starts with 0:series:.
     */
    public final String seriesKey(Channel channel) {
        return numericId + ":series:" + channel.getId();
    }
}
