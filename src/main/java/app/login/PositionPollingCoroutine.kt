/*
 * Every 500 ms, publishes the player's position, clamped to zero or more, into the state flow, and
 * loops until the caller cancels it.
 */
package app.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun pollPosition(controller: PlayerViewModel) {
    var ticks = 0

    while (true) {
        delay(500L)

        val position = controller.player.currentPosition.coerceAtLeast(0L)
        controller.state.update { it.copy(positionMs = position) }
        ticks++

        // Persist progress every 20 ticks while playing
        if (ticks % 20 == 0 && controller.state.value.isPlaying) {
            // 20 ticks of 500 ms is about every 10 seconds.
            controller.saveProgress(position)
        }
    }
}
