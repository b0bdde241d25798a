package app.series;

import Z3.Z_2;
import Z3.e0_2;
import Z3.h0_2;
import Z3.r0;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.model.Channel;
import app.paging.FindLatestPageSuspend;
import app.paging.PageSource;
import app.player.PlayerSettings;
import app.player.ui.ChannelList;
import app.player.ui.RepositoryFlow;
import app.repository.ChannelRepository;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.SeriesRepository;
import dagger.hilt.android.lifecycle.HiltViewModel;
import javax.inject.Inject;

/**
 * Series screen state. The constructor needs an "id" entry in SavedStateHandle and starts three
 * coroutines in the view model scope straight away.
 */
@HiltViewModel
public final class SeriesViewModel2 extends ViewModel {
    public final ContentRepository playlistRepository;
    public final ChannelRepository channelRepository;
    public final r0 listSource;
    public final r0 playlistSource;
    public final r0 selectedSource;
    public final r0 countSource;

    public final SeriesRepository seriesRepository;
    public final MovieMetadataEnricher metadataEnricher;

    public final PlayerSettings playerSettings;
    public final Z_2 latestState;
    public final Z_2 playlistState;
    public final Z_2 selectedState;
    public final Z_2 listState;
    public final Z_2 activePlaylistState;
    public final Z_2 metadataState;
    public final Z_2 countState;

    public final String routeId;
    public final long numericId;

    @Inject
    public SeriesViewModel2(SavedStateHandle savedStateHandle,
                            ChannelRepository channelRepo,
                            SeriesRepository seriesRepo,
                            MovieMetadataEnricher movieMetadataEnricher,
                            ContentRepository playlistRepo,
                            PlayerSettings playerSettings) {

        this.channelRepository = channelRepo;
        this.seriesRepository = seriesRepo;
        this.metadataEnricher = movieMetadataEnricher;
        this.playlistRepository = playlistRepo;
        this.playerSettings = playerSettings;

        // A missing id fails construction with IllegalStateException, and no other route is tried.
        String s = savedStateHandle.get("id");

        // Constructing/assigning routeID from savedStateHandle
        if (s == null) {
            throw new IllegalStateException("Required value was null.");
        } else {
            this.routeId = s;
        }

        String secondPath = kotlin.text.StringsKt.substringBefore(routeId, ':', routeId);
        Long numericId = kotlin.text.StringsKt.toLongOrNull(secondPath);
        // assign numericId
        this.numericId = numericId != null ? ((long) numericId.longValue()) : 0L;

        this.playlistSource = e0_2.c(null);
        this.playlistState = new Z_2(playlistSource);

        Z3.h_2 obsById = movieMetadataEnricher.observeByIds(ChannelList.of(routeId));

        // metadataState watches the metadata for the full routeId string, not for numericId. It
        // lives in the view model scope, so it ends when the view model is cleared.
        this.metadataState = e0_2.t(new PageSource(obsById, this, 12), ViewModelKt.getViewModelScope(this),
                h0_2.a(2, 5000L), null);

        this.selectedSource = e0_2.c(null);
        this.selectedState = new Z_2(selectedSource);

        this.countSource = e0_2.c(0);
        this.countState = new Z_2(countSource);

        // activePlaylistState starts from y3.u.d, while metadataState and latestState start from
        // null.
        this.activePlaylistState = e0_2.t(playlistRepo.observeActivePlaylist(), ViewModelKt.getViewModelScope(this),
                h0_2.a(2, 5000L), y3.u.d);

        a4.n_2 categoryFlow = playlistRepo.observeCategory(50);

        FindLatestPageSuspend findLatest = new FindLatestPageSuspend(1, null, this);

        RepositoryFlow repositoryFlow = new RepositoryFlow(selectedSource, categoryFlow, findLatest);
        this.latestState = e0_2.t(repositoryFlow, ViewModelKt.getViewModelScope(this),
                h0_2.a(2, 5000L), null);

        this.listSource = e0_2.c(y3.t_2.d);
        this.listState = new Z_2(listSource);

            // These launches come after every field is assigned. The coroutines receive this and
            // can start running at once, so moving them earlier could expose unset fields.
            W3.w_2.u(ViewModelKt.getViewModelScope(this),
                    null,
                    0,
                    new EpisodeRefreshCoroutine(this,
                            null), 3);

            W3.w_2.u(ViewModelKt.getViewModelScope(this),
                    null,
                    0,
                    new SeasonCountCoroutine(this,
                            null), 3);

            W3.w_2.u(ViewModelKt.getViewModelScope(this),
                    null,
                    0,
                    new EventCollectCoroutine(this,
                            null), 3);

    }

    /**
     * The key is numericId:series:channel.id, so numericId 7 and channel id 42 give "7:series:42".
     */
    public final String seriesKey(Channel channel) {
        return numericId + ":series:" + channel.id;
    }
}
