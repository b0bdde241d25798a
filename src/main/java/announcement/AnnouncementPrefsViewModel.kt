package announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefs
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The announcement preferences of the settings screen (FactoryProvider case 0), each switch written to its
 * own key. The launches run the first commit's jobs: SetEnabledJob, RefreshLambda, ReminderToggleJob,
 * SyncLambda, ResetLambda, LoadItemsJob and ResetFiltersJob.
 */
@HiltViewModel
class AnnouncementPrefsViewModel @Inject constructor(
    internal val prefsRepository: AnnouncementPrefsRepository,
    internal val manager: AnnouncementManager,
) : ViewModel() {
    val prefs: Flow<AnnouncementPrefs> = prefsRepository.prefs

    fun setShowDialogs(value: Boolean) { viewModelScope.launch { SetEnabledJob(this@AnnouncementPrefsViewModel, value) } }
    fun setShowOnStartup(value: Boolean) { viewModelScope.launch(block = RefreshLambda(this, value)) }
    fun setNotifyEventReminders(value: Boolean) { viewModelScope.launch { ReminderToggleJob(this@AnnouncementPrefsViewModel, value).run() } }
    fun setShowUnreadBadge(value: Boolean) { viewModelScope.launch(block = SyncLambda(this, value)) }
    fun setHidePromotions(value: Boolean) { viewModelScope.launch(block = ResetLambda(this, value)) }

    /** Clears the seen and read marks, so every announcement counts as unread again. */
    fun clearReadIds() { viewModelScope.launch { LoadItemsJob(this@AnnouncementPrefsViewModel) } }

    /** Fetches the announcements from the backend now. */
    fun refresh() { viewModelScope.launch { ResetFiltersJob(this@AnnouncementPrefsViewModel) } }
}
