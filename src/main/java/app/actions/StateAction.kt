package app.actions

import androidx.compose.runtime.MutableState

/** ActionRunner 5's onVerified: kind 14 turns [state] on (opens what it guards). */
class StateAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
