/*
 * Restores the latest backup, emits a success or failure message, and on success reloads the
 * active profile.
 */
package app.settings

internal suspend fun restoreBackup(vm: SettingsViewModel) {
    vm.backupManager.restoreLatest()
        .onSuccess { vm.eventChannel.tryEmit("Backup restored"); vm.refreshActiveProfile() }
        .onFailure { vm.eventChannel.tryEmit("Restore failed — no valid backup found") }
}
