package app.paging

import C1.E_2
import C1.F_2
import C1.P_2
import app.model.Episode
import app.model.Season
import app.model.WatchProgress
import app.series.SeriesViewModel2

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
            .firstOrNull { it.getEpisodeKey() == episodeKey }
    }

    suspend fun pickLatest(first: F_2, second: F_2): F_2 {
        val tieBreaker = collector as P_2
        // second wins when its a is strictly larger, or equal and E_2.a accepts its b. Otherwise
        // first is kept.
        return if (second.a > first.a ||
            (second.a >= first.a && E_2.a(second.b, first.b, tieBreaker))
        ) second else first
    }
}
