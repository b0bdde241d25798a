/*
 * Suspend block that casts the engine's repository to ChannelRepositoryImpl and calls syncCategory
 * with this category's name and false.
 */
package app.pin

import app.model.Category
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.CoroutineScope

class LoadSectionCoroutine(
    private val viewModel: PlayerEngine,
    private val mediaType: Category
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are ignored.
        try {
            (viewModel.repository as ChannelRepositoryImpl).syncCategory(mediaType.name, false)
        } catch (e: Throwable) {
        }
    }
}
