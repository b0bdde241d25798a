package app.common

import androidx.compose.runtime.MutableState

/** Opens a dialog (kind 25 of the merged callbacks): its action is kept in [state] until the dialog runs it. */
class StateCallbacks(private val state: MutableState<*>, kind: Int) : (() -> Unit) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(action: () -> Unit) {
        (state as MutableState<Any?>).value = action
    }
}
