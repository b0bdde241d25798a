/*
 * Re-evaluates the resume selection each time vodDetail emits a value.
 */
package app.player.ui

internal suspend fun VodViewModel.collectJob() {
    vodDetail.collect {
        expiryCheckCoroutine()
    }
}
