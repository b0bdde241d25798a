package app.announcements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefs
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The announcement preferences of the settings screen, each switch written to its own key. */
@HiltViewModel
class AnnouncementSettingsViewModel @Inject constructor(
    private val prefsRepository: AnnouncementPrefsRepository,
    private val manager: AnnouncementManager,
) : ViewModel() {
    val prefs: Flow<AnnouncementPrefs> = prefsRepository.prefs

    fun setShowDialogs(value: Boolean) { viewModelScope.launch { prefsRepository.setDialogsEnabled(value) } }
    fun setShowOnStartup(value: Boolean) { viewModelScope.launch { prefsRepository.setShowOnStartup(value) } }
    fun setNotifyEventReminders(value: Boolean) { viewModelScope.launch { prefsRepository.setRemindersEnabled(value) } }
    fun setShowUnreadBadge(value: Boolean) { viewModelScope.launch { prefsRepository.setHomeBadgeEnabled(value) } }
    fun setHidePromotions(value: Boolean) { viewModelScope.launch { prefsRepository.setHidePromos(value) } }

    /** Clears the seen and read marks, so every announcement counts as unread again. */
    fun clearReadIds() { viewModelScope.launch { manager.clearCache() } }

    /** Fetches the announcements from the backend now. */
    fun refresh() { viewModelScope.launch { manager.refreshQueue(true, false) } }
}

