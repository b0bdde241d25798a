@file:JvmName("SearchJobs")

package app.player.ui

import androidx.lifecycle.viewModelScope
import app.model.Channel
import com.telvivik.player.data.repository.ContentRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Movies matching the typed text in the active playlists. Typing bursts reach the search only
 * after 250 ms of quiet, and mapLatest drops the previous fetch when a newer value arrives.
 */
@Suppress("UNCHECKED_CAST")
fun suggestions(vm: SearchViewModel): StateFlow<List<Channel>> =
    combine((vm.query as StateFlow<String>).debounce(250L), vm.results as StateFlow<List<Long>>) { q, ids -> Pair(q, ids) }
        .mapLatest { vm.fetchVodSuspend(it) }
        .stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

/** The watched fraction of each movie by its uid, for the progress bars of the result cards. */
fun progressFractions(vm: SearchViewModel, content: ContentRepository): StateFlow<Map<String, Float>> =
    content.observeAllProgressFractions().stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyMap())
