package app.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Channel
import app.model.Program
import app.model.Recording
import app.player.PlaylistState
import app.player.ReminderStore
import app.recording.InstantRecordingJob
import app.recording.PlayerContext
import app.recording.ScheduleProgramJob
import app.repository.ChannelRepository
import com.telvivik.player.data.repository.EpgRepository
import app.repository.PlaylistRepository
import app.repository.RecordingRepository
import com.telvivik.player.data.settings.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class GuideViewModel @Inject constructor(
    private val playlistRepository: PlaylistRepository,
    internal val channelRepository: ChannelRepository,
    private val epgRepository: EpgRepository,
    private val favoritesRepository: ReminderStore,
    internal val recordingScheduler: PlayerContext,
    recordingRepository: RecordingRepository,
    settingsRepository: SettingsRepository,
    val liveTvRepository: PlaylistState,
) : ViewModel() {

    /**
     * Loading stays true until the first reload sets the rows; a zero window means none has been
     * computed yet.
     */
    private val _state = MutableStateFlow(
        TvGuideState(
            rows = emptyList(),
            loading = true,
            epgLoading = false,
            windowStartSec = 0L,
            windowEndSec = 0L,
        )
    )
    val state = _state.asStateFlow()
    /**
     * Epoch seconds, taken when the view model is created and advanced each minute by ClockTickContinuation.
     */
    internal val nowSeconds = MutableStateFlow(System.currentTimeMillis() / 1000)
    val now = nowSeconds.asStateFlow()

    val reminders = favoritesRepository.reminders

    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a brief screen rebuild does not restart it.
     */
    val recordings = recordingRepository.observeRecordings()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The recording padding in minutes (before, after), read by scheduleRecording without a subscriber. */
    val guideLayout = settingsRepository.getSettingsFlow()
        .map { Pair(it.recPadStartMin, it.recPadEndMin) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Pair(1, 5))


    /**
     * Programs of [channel] that end after [startSec], without duplicates, sorted by time,
     * with overlapping entries clipped so each row has no overlaps.
     */
    private fun getVisiblePrograms(
        programsByChannel: Map<String, List<Program>>,
        startSec: Long,
        channel: Channel,
    ): List<Program> {
        // A blank EPG id falls back to the channel id.
        val key = channel.epgChannelId?.takeIf(String::isNotBlank) ?: channel.id
        val programs = programsByChannel[key].orEmpty()
            .filter { it.stopEpochSec > startSec }
            .filter { it.stopEpochSec > it.startEpochSec }
            .distinctBy { Triple(it.startEpochSec, it.stopEpochSec, it.title) }
            .sortedWith(compareBy(Program::startEpochSec, Program::stopEpochSec))

        val fixed = ArrayList<Program>(programs.size)
        // Each program is compared only with the last kept one. Example: 10:00–11:00 then
        // 10:30–11:30 becomes 10:00–10:30 and 10:30–11:30.
        for (next in programs) {
            val previous = fixed.lastOrNull()
            if (previous != null) {
                // With equal starts the entry sorted first, which has the earlier stop, is kept.
                if (next.startEpochSec == previous.startEpochSec) continue
                if (next.startEpochSec < previous.stopEpochSec) {
                    val clipped = previous.copy(stopEpochSec = next.startEpochSec)
                    if (next.startEpochSec > previous.startEpochSec) fixed[fixed.lastIndex] = clipped else fixed.removeAt(fixed.lastIndex)
                }
            }
            fixed += next
        }

        return fixed
    }

    init {
        viewModelScope.launch { GuideLoadContinuation(this@GuideViewModel) }
        viewModelScope.launch { ClockTickContinuation(this@GuideViewModel) }
        // drop(1) skips the playlist the launch above already loads; collectLatest cancels a
        // reload still running when another switch arrives.
        viewModelScope.launch {
            // Reload the guide when another playlist becomes active.
            playlistRepository.observePlaylists()
                .filterNotNull()
                .distinctUntilChanged { old, new -> old.id == new.id }
                .drop(1)
                .collectLatest { loadGuide() }
        }
    }

    internal suspend fun loadGuide() {
        // A failed lookup counts as no playlist, so loading ends and the current rows stay.
        val playlistId = runCatching { playlistRepository.observePlaylists().first()?.id }.getOrNull()
        if (playlistId == null) {
            _state.value = _state.value.copy(loading = false)
            return
        }
        // The guide starts half an hour before the current half-hour slot and spans one day.
        val halfHour = 1800L
        val nowSec = System.currentTimeMillis() / 1000
        // Example: at 10:47 the slot starts at 10:30, so the window runs from 10:00 to 10:00 the
        // next day.
        val windowStartSec = nowSec / halfHour * halfHour - halfHour
        val windowEndSec = windowStartSec + 86400L

        var channels = runCatching {
            channelRepository.loadChannelsById(playlistId, "LIVE", 120)
        }.getOrDefault(emptyList())
        val sortedChannels = channels.sortedBy { it.number }

        // Rows show the channels at once while programs are still loading.
        _state.value = TvGuideState(
            rows = sortedChannels.map { ch -> GuideRow(ch, emptyList()) },
            loading = false,
            epgLoading = true,
            windowStartSec = windowStartSec,
            windowEndSec = windowEndSec,
        )

        // A failed fetch gives rows without programs rather than an error.
        val fetched = runCatching {
            epgRepository.getProgramsByChannel(playlistId, windowStartSec, windowEndSec)
        }.getOrDefault(emptyMap())

        // A full first page where fewer than half the channels have guide data:
        // load the whole channel list to pick channels that do have programs.
        if (channels.size >= 120) {
            val withData = sortedChannels.count { getVisiblePrograms(fetched, windowStartSec, it).isNotEmpty() }
            if (withData < 60) {
                // On failure the first page is kept.
                channels = runCatching {
                    channelRepository.loadChannelsById(playlistId, "LIVE", 6000)
                }.getOrDefault(channels)
            }
        }

        // Up to 120 rows: favourites first, then channels with programs, then the rest.
        val pinned = channels.filter { it.isFavorite }
        val pinnedIds = pinned.map { it.id }.toHashSet()
        val withPrograms = channels.filter {
            it.id !in pinnedIds && getVisiblePrograms(fetched, windowStartSec, it).isNotEmpty()
        }
        val withProgramIds = withPrograms.map { it.id }.toHashSet()
        // Rows follow the repository's channel order, not the number sort used for the first
        // state.
        val picked = buildList {
            addAll(pinned)
            // Favourites alone can exceed 120, and take throws on a negative count.
            addAll(withPrograms.take((120 - size).coerceAtLeast(0)))
            if (size < 120) {
                addAll(channels.filter { it.id !in pinnedIds && it.id !in withProgramIds }.take(120 - size))
            }
        }

        _state.value = _state.value.copy(
            rows = picked.map { channel ->
                GuideRow(channel, getVisiblePrograms(fetched, windowStartSec, channel))
            },
            epgLoading = false,
        )
    }

    /**
     * onResult runs on viewModelScope and is skipped if that scope is cancelled first.
     */
    fun scheduleRecording(recording: Recording, onResult: (Boolean) -> Unit = {}) {
        viewModelScope.launch { onResult(runCatching { recordingScheduler.alarmScheduler.scheduleAlarm(recording) }.isSuccess) }
    }

    /** Opens the live player on [channel]: the player zaps over the guide's rows from it. */
    fun watch(channel: Channel) {
        val channels = _state.value.rows.map { it.channel }
        liveTvRepository.setItems(channels.indexOfFirst { it.id == channel.id }.coerceAtLeast(0), channels.ifEmpty { listOf(channel) })
    }

    /** Records [channel] from now for three hours, under the title and key of [program], the programme on air. */
    fun recordNow(channel: Channel, program: Program, onResult: (Boolean) -> Unit = {}) {
        val job = InstantRecordingJob(recordingScheduler, channel, 10800L, program.title, channel.id + "|" + program.startEpochSec)
        viewModelScope.launch { onResult(runCatching { recordingScheduler.execute(job) }.isSuccess) }
    }

    /** Schedules a recording of [program] with the padding set in Settings (minutes before and after). */
    fun scheduleRecording(channel: Channel, program: Program, onResult: (Boolean) -> Unit = {}) {
        val (lead, tail) = guideLayout.value
        viewModelScope.launch {
            onResult(runCatching {
                recordingScheduler.execute(
                    ScheduleProgramJob(recordingScheduler, channel, program.startEpochSec, lead, program.stopEpochSec, tail, program.title, program.description.orEmpty()),
                )
            }.isSuccess)
        }
    }

    fun stopRecording(recording: Recording, onResult: (Boolean) -> Unit = {}) {
        viewModelScope.launch { StopRecordingContinuation(onResult, recording, this@GuideViewModel) }
    }

    fun cancelRecording(recording: Recording, onResult: (Boolean) -> Unit = {}) {
        viewModelScope.launch { onResult(runCatching { recordingScheduler.cancelRecording(recording) }.isSuccess) }
    }

    /**
     * Sets or removes the reminder of [program], kept under "<channel id>|<start>" with the start in
     * epoch seconds; a new one is stored with the value 5, as the older guide dialog stored it.
     */
    fun toggleReminder(channel: Channel, program: Program) {
        val key = channel.id + "|" + program.startEpochSec
        if (reminders.value.containsKey(key)) favoritesRepository.removeReminder(key)
        else favoritesRepository.addReminder(5, key)
    }
}
