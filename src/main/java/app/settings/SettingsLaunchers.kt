package app.settings

import androidx.lifecycle.viewModelScope
import app.model.Playlist
import kotlinx.coroutines.launch

// The suspend bodies SettingsActions (Java) starts in viewModelScope: the connection test (3), the
// restore (13), the backup (17) and the guide refresh of the selected playlist (23).

fun launchNetworkLoad(vm: SettingsViewModel) = vm.viewModelScope.launch { NetworkLoadCoroutine(vm) }

fun launchRestoreBackup(vm: SettingsViewModel) = vm.viewModelScope.launch { restoreBackup(vm) }

fun launchBackup(vm: SettingsViewModel) = vm.viewModelScope.launch { vm.backupAction() }

fun launchEpgRefresh(vm: SettingsViewModel, playlist: Playlist) = vm.viewModelScope.launch { refreshEpg(vm, playlist) }
