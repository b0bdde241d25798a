/*
 * After one second without a new key state, marks the controller as not fully visible when the
 * latest state is visible, and hides it unless a seek to previous is active.
 */
package app.player.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

private suspend fun VodPlayerViewModel.delayedTask() {
    Z3.Q_2(lastKeyState, 0)
        .debounce(1000L)
        .collect { state ->
            if (!state.isVisible) return@collect
            lifecycleScope.launch {
                controller.isControllerFullyVisible = false
                if (!controller.isSeekToPrevious) {
                    binding.mediaController.hide()
                }
            }
        }
}
