/*
 * Offers a resume point only when saved progress is at least one minute in and below 95% of a
 * known positive duration; otherwise it clears the selection.
 */
package app.player.ui

internal suspend fun VodViewModel.expiryCheckCoroutine() {
    val progress = vodRepository.getProgress(vodId)
    val duration = progress?.durationMs
    
    val qualifies = progress != null && duration != null && duration > 0 && progress.positionMs >= 60_000 && 
                    progress.positionMs < duration * 0.95f
    mutableSelection.value = if (qualifies) progress else null
}
