package announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderState
import app.announcements.ResolvedBroadcastChannel
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.ChannelMatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The start-up announcement popup (also named AnnouncementViewModel): the manager's current
 * announcement, its event's broadcast channels matched to the user's playlists, and its reminder.
 */
class SearchViewModel(
    val channelMatcher: ChannelMatcher,
    val announcementManager: AnnouncementManager,
    val reminderRepository: EventReminderScheduler,
    val reminderNotifier: ReminderState,
) : ViewModel() {

    val current = announcementManager.current
    val channels = MutableStateFlow<List<ResolvedBroadcastChannel>>(emptyList())
    val reminderSet = MutableStateFlow(false)

    /** The announcement whose details show; ActionRunner 9 clears it as it opens the event. */
    val details = AnnouncementDetails()

    class AnnouncementDetails {
        val selected = MutableStateFlow<app.announcements.Announcement?>(null)
    }

    /** A matched channel "Watch" asked for, as (playlistId, channelId); the popup's caller plays it. */
    val openChannel = MutableStateFlow<Pair<Long, String>?>(null)

    init {
        // The queue is filled at start; the manager shows its first announcement as current.
        viewModelScope.launch { announcementManager.refreshQueue(false, true) }
        viewModelScope.launch {
            announcementManager.current.collectLatest { announcement ->
                channels.value = emptyList()
                reminderSet.value = false
                val event = announcement?.event ?: return@collectLatest
                channels.value = runCatching { channelMatcher.matchAnnouncements(event.channels) }.getOrDefault(emptyList())
                reminderSet.value = runCatching { reminderRepository.isReminderSet(event.id) }.getOrDefault(false)
            }
        }
    }

    suspend fun openMatchedChannel(playlistId: Long, channelId: String) {
        openChannel.value = playlistId to channelId
    }

    suspend fun dismissAnnouncement() = announcementManager.dismissCurrent()

    /** The loading flag SetLoadingEffect/ClearLoadingEffect set, and the bar HomeNavigationObserver hides on home. */
    val loading = MutableStateFlow(false)
    val visible = MutableStateFlow(true)
    fun setLoading(value: Boolean) { loading.value = value }
    fun setVisible(value: Boolean) { visible.value = value }

    /** The channel repository SaveRecordingJob marks an event's channel favourite through. */
    val channelRepository get() = channelMatcher.channelRepository
}
