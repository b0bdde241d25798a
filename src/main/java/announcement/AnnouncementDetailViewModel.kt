/*
 * Holds the event page's state for one eventId and starts loading it as soon as the view model is
 * created. The loader is handed the whole view model, so it reaches eventId, the repositories and
 * state through it.
 */
package announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.reminder.EventReminderScheduler
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.ChannelMatcher
import app.repository.ChannelRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The PPV event page (route `event/{eventId}`, also named PlayerViewModel2). */
class AnnouncementDetailViewModel(
    val eventId: String,
    val announcementRepository: AnnouncementRepository,
    val channelMatcher: ChannelMatcher,
    val eventReminderScheduler: EventReminderScheduler,
    val channelRepository: ChannelRepository,
) : ViewModel() {

    /**
     * Holds a default PpvDetailsState until a new value is written to it.
     */
    val state = MutableStateFlow(PpvDetailsState())

    init {
        // Runs once per instance in viewModelScope, so clearing the view model cancels the load;
        // showing another event needs a new view model.
        viewModelScope.launch { EventDetailsLoader(this@AnnouncementDetailViewModel).load() }
    }
}
