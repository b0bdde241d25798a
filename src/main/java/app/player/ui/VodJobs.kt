@file:JvmName("VodJobs")

package app.player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// The background jobs VodViewModel starts, each a Kotlin body of its own file.

/** The enriched metadata of the movie, null until the enricher has stored it. */
fun observeMetadata(vm: VodViewModel): StateFlow<Any?> =
    vm.metadataStore.observeByIds(listOf(vm.vodId)).map { it[vm.vodId] }
        .stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

fun launchRefresh(vm: VodViewModel) = vm.viewModelScope.launch { vm.refreshCoroutine() }

fun launchCollect(vm: VodViewModel) = vm.viewModelScope.launch { vm.collectJob() }

/** "Start over": the saved position is dropped before [onDone] plays the movie. */
fun launchCleanup(vm: VodViewModel, onDone: () -> Unit) = vm.viewModelScope.launch { vm.cleanupCoroutine(onDone) }

/** Adds the movie to the favourites, or takes it off. */
fun launchToggleFavorite(vm: VodViewModel) = vm.viewModelScope.launch {
    val channel = vm.mutablePlaybackState.value as? app.model.Channel ?: return@launch
    emitChannelState(vm, channel)
}

fun launchResumeCheck(vm: VodViewModel) = vm.viewModelScope.launch { vm.expiryCheckCoroutine() }
