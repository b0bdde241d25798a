/*
 * Runs a save block and reports any failure as a message on the event channel.
 */
package app.settings

suspend fun SaveSettingCoroutine(viewModel: SettingsViewModel, block: suspend () -> Unit) {
    try {
        block()
    } catch (_: Throwable) {
        viewModel.eventChannel.emit("Couldn't save setting")
    }
}
