@file:JvmName("PlayerJobs")

package app.player.ui

import androidx.lifecycle.viewModelScope
import app.model.ScaleMode
import kotlinx.coroutines.launch

// The background jobs PlayerViewModel starts, each a Kotlin body of its own file.

fun launchProgressUpdate(vm: PlayerViewModel) = vm.viewModelScope.launch(block = ProgressUpdateCoroutine(vm))

fun launchPlaybackLoad(vm: PlayerViewModel) = vm.viewModelScope.launch { vm.playbackLoad() }

fun launchResumeWait(vm: PlayerViewModel) = vm.viewModelScope.launch { vm.ResumeWait() }

fun launchPositionPoll(vm: PlayerViewModel) = vm.positionJob(vm.viewModelScope)

fun launchCachePoll(vm: PlayerViewModel) = vm.viewModelScope.launch { vm.CachePollJob(this) }

/** Runs in the VM's own scope, which outlives viewModelScope, so the save on leaving completes. */
fun launchPlaylistSync(vm: PlayerViewModel, position: Long, duration: Long) =
    vm.scope.launch { playlistSync(vm, position, duration) }

fun PlayerViewModel.launchLicenseCheck() = viewModelScope.launch { licenseCheck(this@launchLicenseCheck) }

/**
 * Keeps the player's aspect mode (the PlayerView resize mode: 0 Fit, 4 Zoom, 3 Stretch) as the
 * default aspect ratio setting, which the next playback starts with.
 */
fun PlayerViewModel.keepAspectMode(mode: Int) {
    val scale = when (mode) {
        3 -> ScaleMode.FILL
        4 -> ScaleMode.RATIO_16_9
        else -> ScaleMode.FIT
    }
    if (resizeModeState.value == scale) return
    resizeModeState.value = scale
    scope.launch { settings.setAspectRatio(scale) }
}
