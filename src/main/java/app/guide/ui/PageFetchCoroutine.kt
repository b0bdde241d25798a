package app.guide.ui

import com.telvivik.player.data.repository.ChannelRepositoryImpl

/**
 * Passes the inverse of isFavorite, and a failed cast is also swallowed.
 */
internal suspend fun PageFetchCoroutine(repository: EpgViewModel, pageName: String, request: CategoryUi) {
    // Any failure while syncing the category is ignored.
    runCatching {
        (repository.preferencesRepository as ChannelRepositoryImpl)
            .syncCategory(pageName, request.isFavorite.not())
    }
}
