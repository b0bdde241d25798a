package app.paging

import app.model.Episode
import app.model.Season
import app.model.WatchProgress
import app.series.SeriesViewModel2
import app.series.seriesUid

class FindLatestPageSuspend(
    private val collector: Any?,
    private val resumeText: Any?
) {
    suspend fun findLatestEpisode(
        episodes: List<Season>?,
        progressEntries: List<Pair<*, WatchProgress>>
    ): Episode? {
        val vm = resumeText as SeriesViewModel2
        // The first progress entry that belongs to one of this series' episodes.
        val lastPosition = progressEntries
            .firstOrNull { it.second.uid.startsWith("${vm.seriesUid}:ep:") }
        // Null when no entry has the "<seriesUid>:ep:" prefix. The first matching uid must then
        // equal an episode key in full.
        val episodeKey = lastPosition?.second?.uid ?: return null
        if (episodes == null) return null
        return episodes.asSequence()
            .flatMap { it.episodes }
            .firstOrNull { it.episodeKey() == episodeKey }
    }

    // pickLatest (kind 2) was a copy of androidx.paging's shouldPrioritizeOver; the library stands for it.
}
