@file:JvmName("SearchJobs")

package app.player.ui

import androidx.lifecycle.viewModelScope
import app.guide.ui.SearchSuspendFunction
import app.model.Channel
import app.model.MovieMetadata
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Movies matching the typed text in the active playlists. Typing bursts reach the search only
 * after 250 ms of quiet; SearchSuspendFunction (mode 2) pairs the trimmed text with the playlist
 * ids, and mapLatest drops the previous fetch when a newer value arrives.
 */
@Suppress("UNCHECKED_CAST")
fun suggestions(vm: SearchViewModel): StateFlow<List<Channel>> =
    combine((vm.query as StateFlow<String>).debounce(250L), vm.results as StateFlow<List<Long>>, SearchSuspendFunction(3, null, 2) as suspend (String, List<Long>) -> Pair<String, List<Long>>)
        .mapLatest { vm.fetchVodSuspend(it) }
        .stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

/** The watched fraction of each movie by its uid, for the progress bars of the result cards. */
fun progressFractions(vm: SearchViewModel, content: ContentRepository): StateFlow<Map<String, Float>> =
    content.observeAllProgressFractions().stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyMap())

// The names the search screen (searchResults) reads the view model by.

/** True while a search runs. */
@Suppress("UNCHECKED_CAST")
val SearchViewModel.status: StateFlow<Boolean> get() = loadingFlow as StateFlow<Boolean>

/** The watched fraction of each result by its key. */
@Suppress("UNCHECKED_CAST")
val SearchViewModel.scales: StateFlow<Map<String, Float?>> get() = trending as StateFlow<Map<String, Float?>>

val SearchViewModel.metadataRepository: MovieMetadataEnricher get() = metadata

/** The stored metadata of the given keys, as the cards show it. */
fun MovieMetadataEnricher.observeMetadata(uids: List<String>): Flow<Map<String, MovieMetadata?>> =
    observeByIds(uids).map { rows -> rows.mapValues { (_, e) -> e.toMovieMetadata() } }

private fun MovieMetadataEntity.toMovieMetadata() = MovieMetadata(
    uid, imdbId, title, year, runtimeSec, rating, voteCount, MovieMetadataEnricher.splitNonBlank(genres), plot,
    posterUrl, backdropUrl, MovieMetadataEnricher.splitNonBlank(directors), MovieMetadataEnricher.splitNonBlank(writers),
    MovieMetadataEnricher.splitNonBlank(castNames), MovieMetadataEnricher.splitNonBlank(countries),
    MovieMetadataEnricher.splitNonBlank(languages),
)
