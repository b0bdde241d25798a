@file:JvmName("SeriesJobs")

package app.series

import androidx.lifecycle.viewModelScope
import app.model.Episode
import app.model.Person
import app.model.Season
import app.paging.FindLatestPageSuspend
import app.player.playback.PlaybackStarter
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.metadata.CreditMapper
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// The flows and jobs SeriesViewModel2 builds, and the names its Kotlin bodies and screen read.

internal val SeriesViewModel2.seriesKey: String get() = routeId
internal val SeriesViewModel2.seriesUid: String get() = routeId
internal val SeriesViewModel2.playlistId: Long get() = numericId
internal val SeriesViewModel2.metadataStore get() = metadataEnricher
internal val SeriesViewModel2.seasonsState get() = selectedSource
internal val SeriesViewModel2.selectedSeries get() = playlistSource
internal val SeriesViewModel2.episodesState get() = listSource

// The page's names: the seasons, the picked season number, the series' metadata row, the
// per-episode watched fractions and the episode to resume.
val SeriesViewModel2.seasons: StateFlow<List<Season>?> get() = selectedState
val SeriesViewModel2.selectedSeason: StateFlow<Int> get() = countState
val SeriesViewModel2.details: StateFlow<MovieMetadataEntity?> get() = metadataState
val SeriesViewModel2.progress: StateFlow<Map<String, Float>> get() = activePlaylistState
val SeriesViewModel2.related get() = listState

/** The enriched metadata of the series, null until the enricher has stored it. */
fun observeDetails(vm: SeriesViewModel2): StateFlow<MovieMetadataEntity?> =
    vm.metadataEnricher.observeByIds(listOf(vm.routeId)).map { it[vm.routeId] }
        .stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

fun observeProgress(vm: SeriesViewModel2): StateFlow<Map<String, Float>> =
    vm.playlistRepository.observeAllProgressFractions()
        .stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyMap())

/** The episode of this series watched last (from the recent episode progress), to resume. */
fun observeLatest(vm: SeriesViewModel2): StateFlow<Episode?> =
    combine(vm.selectedSource, vm.playlistRepository.observeRecentProgress(50)) { seasons, recent ->
        FindLatestPageSuspend(null, vm).findLatestEpisode(seasons, recent)
    }.stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

fun observeSeasonEpisodes(vm: SeriesViewModel2): StateFlow<List<Episode>> =
    combine(vm.selectedSource, vm.countSource) { seasons, number ->
        seasons?.firstOrNull { it.number == number }?.episodes ?: emptyList()
    }.stateIn(vm.viewModelScope, SharingStarted.Eagerly, emptyList())

fun observePeople(vm: SeriesViewModel2): StateFlow<List<Person>> =
    vm.metadataState.map { row ->
        CreditMapper.parsePersons(row?.castNames)
    }.stateIn(vm.viewModelScope, SharingStarted.Eagerly, emptyList())

/** True until the seasons have been asked for (an empty list once loaded means none). */
fun observeLoading(vm: SeriesViewModel2): StateFlow<Boolean> =
    vm.selectedSource.map { it == null }.stateIn(vm.viewModelScope, SharingStarted.Eagerly, true)

fun launchRefresh(vm: SeriesViewModel2) {
    vm.viewModelScope.launch { EpisodeRefreshCoroutine(vm).refresh() }
    vm.viewModelScope.launch { SeasonCountCoroutine(vm).refresh() }
}

/** Keeps the picked season among the loaded ones: a season that is gone falls back to the first. */
fun SeriesViewModel2.onSeasonsChanged(seasons: List<Season>?) {
    if (seasons.isNullOrEmpty()) return
    if (seasons.none { it.number == countSource.value }) countSource.value = seasons.first().number
}

fun SeriesViewModel2.selectSeason(number: Int) {
    countSource.value = number
}

/**
 * Hands the episode to the VOD player under its own progress key and returns that key, the uid the
 * player route opens.
 */
fun SeriesViewModel2.playEpisode(episode: Episode): String {
    val key = episode.episodeKey()
    val series = playlistSource.value?.name
    playerSettings.pendingRequest = PlaybackStarter.Request(
        key,
        episode.title,
        listOfNotNull(series, "S${episode.season} E${episode.number}").joinToString(" · "),
        episode.streamUrl,
    )
    return key
}
