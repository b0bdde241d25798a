package announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.reminder.EventReminderScheduler
import app.announcements.AnnouncementFilter
import app.announcements.AnnouncementStatus
import com.telvivik.player.data.announcement.AnnouncementManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@HiltViewModel
class AnnouncementCenterViewModel @Inject constructor(
    internal val repository: AnnouncementManager,
    private val reminderStore: EventReminderScheduler,
) : ViewModel() {

    internal val uiState = MutableStateFlow(AnnouncementCenterState())

    val state: StateFlow<AnnouncementCenterState> = uiState.asStateFlow()

    init {
        // Runs once per ViewModel instance, on creation.
        refresh()
    }

    /** Selects the filter chip the list is shown through. */
    fun setFilter(filter: AnnouncementFilter) {
        uiState.value = uiState.value.copy(filter = filter)
    }

    /** Loads the statuses again: unforced, a cached list wins; forced, the backend is asked first. */
    fun refresh(force: Boolean = false) {
        viewModelScope.launch {
            val cur = uiState.value
            // With items already shown, the phase stays as it is and only refreshing is set, so
            // the list stays visible during a reload.
            uiState.value = cur.copy(
                phase = if (cur.items.isEmpty()) LoadPhase.LOADING else cur.phase,
                refreshing = cur.items.isNotEmpty(),
            )
            val raw = repository.loadStatuses(force)
            val items = checkReminders(raw)
            // Reads the state again instead of reusing cur, so changes made while refresh was
            // suspended, such as a new filter, are kept.
            uiState.value = uiState.value.copy(
                phase = LoadPhase.SUCCESS,
                refreshing = false,
                items = items,
            )
        }
    }

    // Fills in the reminder flag of each item with an event; a failed lookup counts as not set.
    private suspend fun checkReminders(raw: List<AnnouncementStatus>): List<AnnouncementStatus> {
        return raw.map { item ->
            val event = item.announcement.event ?: return@map item
            val isSet = runCatching { reminderStore.isReminderSet(event.id) }
                .onFailure { if (it is CancellationException) throw it }
                .getOrDefault(false)
            item.copy(reminderSet = isSet)
        }
    }
}
