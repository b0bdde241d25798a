/*
 * Copies the persisted live category id into the search query only while the query is still null,
 * so an existing choice is never overwritten.
 */
package app.guide.ui

import kotlinx.coroutines.flow.first

internal class LoadTitleContinuation(
    private val viewModel: EpgViewModel,
) {
    suspend operator fun invoke() {
        val persisted = viewModel.settings.liveCategoryId.first() ?: return
        if (viewModel.searchQuery.value == null) viewModel.searchQuery.value = persisted
    }
}
