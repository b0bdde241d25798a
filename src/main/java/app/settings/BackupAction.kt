/*
 * Creates a backup, stores its content in bufferState and emits a success or failure message.
 */
package app.settings

internal suspend fun SettingsViewModel.backupAction() {
    backupManager.createBackup()
        .onSuccess { content ->
            bufferState.value = content
            eventChannel.tryEmit("Backup created")
        }
        .onFailure { eventChannel.tryEmit("Backup failed") }
}
