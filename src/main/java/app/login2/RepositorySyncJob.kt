package app.login2

import kotlinx.coroutines.flow.first

/**
 * Reads the current playlist from the repository and connects to it when one exists.
 */
suspend fun repositorySyncJob(context: LoadContext) {
    val existing = context.repository.observePlaylists().first()
    if (existing != null) {
        context.viewModel.connect(existing.id)
    }
}
