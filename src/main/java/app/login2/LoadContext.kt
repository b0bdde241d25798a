package app.login2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ImportProgress
import app.repository.PlaylistRepository
import com.telvivik.player.data.playlist.PlaylistViewModel as PlaylistLoader
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the import progress screen (`setup/loading`): shows the shared progress of the
 * import the setup form started, and connects to the current playlist again on retry.
 */
class LoadContext(
    val viewModel: PlaylistLoader,
    val repository: PlaylistRepository,
) : ViewModel() {

    val context: StateFlow<ImportProgress> = viewModel.progress

    fun retry() {
        viewModelScope.launch { repositorySyncJob(this@LoadContext) }
    }
}
