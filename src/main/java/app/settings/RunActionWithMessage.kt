/*
 * Runs an action, then emits the success text and refreshes the active profile, or emits a generic
 * failure.
 */
package app.settings

internal suspend fun SettingsViewModel.runActionWithMessage(action: suspend () -> Unit, success: String) {
    runCatching {
        action()
    }.onSuccess {
        eventChannel.tryEmit(success)
        refreshActiveProfile()
    }.onFailure { eventChannel.tryEmit("Action failed — try again") }
}
