package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PlaylistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * View model of the splash screen: [ready] is null until the saved playlists are counted, then
 * whether there is one (true goes on to the content, false to setup or the tutorial).
 */
@HiltViewModel
class SplashViewModel @Inject constructor(repository: PlaylistRepository) : ViewModel() {
    val ready: StateFlow<Boolean?> = flow { emit(repository.getPlaylistCount() > 0) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
