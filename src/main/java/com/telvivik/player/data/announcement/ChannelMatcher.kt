package com.telvivik.player.data.announcement

import app.announcements.BroadcastChannel
import app.announcements.MatchTier
import app.announcements.ResolvedBroadcastChannel
import app.model.Channel
import app.repository.ChannelRepository
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.flow.first

/**
 * Resolves announced broadcast channels to local live channels.
 *
 * A broadcast is matched by its full "playlistId:channelId" key first and by its channel name
 * otherwise. Name matching ranks candidates collected with per-token SQL `LIKE` queries.
 */
class ChannelMatcher(
    val channelRepository: ChannelRepository,
    private val settingsRepository: SettingsRepository,
    private val appAccessManager: AppAccessManager,
) {

    /**
     * Finds the live channel whose name best matches [name], or null when no candidate scores
     * at least [MIN_SCORE].
     *
     * Candidates come from `LIKE` queries for the first three name tokens; keys dedupe
     * channels found by more than one query.
     */
    suspend fun findBestChannel(name: String, searchByName: Boolean): Channel? {
        // The query is compared in normalized form, but tokens come from the raw name, so stop
        // words and tokens shorter than three characters never count toward the ratio score.
        val query = normalizeName(name)
        if (query.isBlank()) return null

        val tokens = tokenize(name)
        val seenByIdentity = LinkedHashMap<String, Channel>()
        val tokensToQuery = tokens.take(3)

        for (token in tokensToQuery) {
            // Tokens hold only a-z and 0-9, so they add no `%` or `_` wildcards to the pattern.
            val likePattern = "%$token%"
            // A failing query only drops its own candidates.
            val batch = try {
                if (searchByName) {
                    (channelRepository as ChannelRepositoryImpl).loadChannelsBySearch(
                        "LIVE", likePattern, CANDIDATE_LIMIT
                    )
                } else {
                    (channelRepository as ChannelRepositoryImpl).loadChannelsByGroup(
                        "LIVE", likePattern, CANDIDATE_LIMIT
                    )
                }
            } catch (e: Throwable) { null }.orEmpty()
            for (channel in batch) {
                seenByIdentity.putIfAbsent("${channel.playlistId}:${channel.id}", channel)
            }
            // The limit is checked only after a whole batch, so the map can hold more than
            // CANDIDATE_LIMIT entries; later tokens are then not queried.
            if (seenByIdentity.size >= CANDIDATE_LIMIT) break
        }

        if (seenByIdentity.isEmpty()) return null

        // On equal scores maxByOrNull keeps the first pair, so the channel inserted earliest
        // (found by an earlier token's query) wins ties.
        return seenByIdentity.values
            .map { channel -> channel to scoreName(query, tokens, channel.name) }
            .filter { it.second >= MIN_SCORE }
            .maxByOrNull { it.second }
            ?.first
    }

    /**
     * 1.0 for equal normalized names, 0.9 when one contains the other, else the share of
     * query tokens found in the candidate's tokens.
     */
    private fun scoreName(query: String, queryTokens: List<String>, candidateName: String): Double {
        val candidate = normalizeName(candidateName)
        val candidateTokens = tokenize(candidateName)
        return when {
            query == candidate -> 1.0
            // Normalized names join sorted tokens, so "ESPN 2 HD" becomes "espn" and is contained
            // in "ESPN News" ("espnnews"), which scores 0.9.
            candidate.contains(query) || query.contains(candidate) -> 0.9
            // With both lists empty the ratio below would be 0/0.
            queryTokens.isEmpty() || candidateTokens.isEmpty() -> 0.0
            else -> queryTokens.count { it in candidateTokens }.toDouble() /
                maxOf(queryTokens.size, candidateTokens.size)
        }
    }

    /**
     * Exact full-ID match FIRST, name fallback ONLY when the ID match fails.
     *
     * A resolved channel is reported [MatchTier.HIDDEN] when [hideLockedContent] is set and its
     * category is in [hiddenCategories], and [MatchTier.LOCKED] when app access does not cover
     * its playlist. Also attaches the resolved channel's logoUrl, falling back to the broadcast
     * logoUrl.
     */
    suspend fun matchAnnouncement(
        broadcast: BroadcastChannel,
        hiddenCategories: Set<String>,
        hideLockedContent: Boolean,
    ): ResolvedBroadcastChannel {
        // A non-numeric playlistId or blank channelId skips the exact lookup and goes straight to
        // name matching.
        val playlistId = broadcast.playlistId?.toLongOrNull()
        val fullKey = if (playlistId != null && !broadcast.channelId.isNullOrBlank()) {
            "$playlistId:${broadcast.channelId}"
        } else null

        // A failing exact lookup falls through to name matching.
        val exact = fullKey?.let { key ->
            try {
                (channelRepository as ChannelRepositoryImpl).getChannelByKey(key)
            } catch (e: Throwable) {
                null
            }
        }
        if (exact != null) {
            val resolved = ResolvedBroadcastChannel(
                broadcast = broadcast,
                matchTier = MatchTier.MATCHED,
                channelUid = "${exact.playlistId}:${exact.id}",
                playlistId = exact.playlistId,
                channelId = exact.id,
                logoUrl = exact.logoUrl ?: broadcast.logoUrl?.takeIf { it.isNotBlank() },
            )
            // HIDDEN is checked before LOCKED, so a hidden category wins over a lock. A null
            // category never matches.
            return if (hideLockedContent && exact.categoryName?.trim()?.lowercase() in hiddenCategories) {
                resolved.copy(matchTier = MatchTier.HIDDEN)
            } else if (
                appAccessManager.hasActiveLicense() &&
                !isExempt(exact.playlistId)
            ) {
                resolved.copy(matchTier = MatchTier.LOCKED)
            } else resolved
        }

        val matched = findBestChannel(
            name = broadcast.name,
            searchByName = true
        )
        // The second lookup searches by group instead of by name.
        if (matched == null) {
            // A channel found only by the second lookup is reported as blocked, not unmatched.
            val unmatched = findBestChannel(
                name = broadcast.name,
                searchByName = false
            ) == null
            return ResolvedBroadcastChannel(
                broadcast = broadcast,
                matchTier = if (unmatched) MatchTier.UNMATCHED else MatchTier.PARENTAL_BLOCKED,
                channelUid = null,
                playlistId = null,
                channelId = null,
                logoUrl = null,
            )
        }
        val fallback = ResolvedBroadcastChannel(
            broadcast = broadcast,
            matchTier = MatchTier.MATCHED,
            channelUid = "${matched.playlistId}:${matched.id}",
            playlistId = matched.playlistId,
            channelId = matched.id,
            logoUrl = matched.logoUrl ?: broadcast.logoUrl?.takeIf { it.isNotBlank() },
        )
        return if (hideLockedContent && matched.categoryName?.trim()?.lowercase() in hiddenCategories) {
            fallback.copy(matchTier = MatchTier.HIDDEN)
        } else if (appAccessManager.hasActiveLicense() &&
            !isExempt(matched.playlistId)
        ) {
            fallback.copy(matchTier = MatchTier.LOCKED)
        } else fallback
    }

    /** Full access, or an active subscription or trial that covers [playlistId]. */
    private fun isExempt(playlistId: Long): Boolean {
        val state = appAccessManager.access.value
        // Unlocked playlists count only while a subscription or trial is active. Full access
        // exempts every playlist.
        return (playlistId in state.telviVikPlaylistIds && (state.freeAccess || state.graceActive)) ||
            state.allowed
    }

    suspend fun matchAnnouncements(
        broadcasts: List<BroadcastChannel>
    ): List<ResolvedBroadcastChannel> {
        // Settings or category read failures leave the matcher open (nothing hidden).
        val settings = runCatching { settingsRepository.settingsFlow.first() }.getOrNull()
        // Hiding needs both parental control and the hide option.
        val hideLockedContent = settings?.parentalEnabled == true && settings.hideLockedContent
        val hiddenCategories = if (hideLockedContent) {
            // Categories are trimmed and lowercased the same way as categoryName in
            // matchAnnouncement.
            runCatching {
                (channelRepository as ChannelRepositoryImpl).categoriesFlow().first()
            }.getOrDefault(emptyList())
                .map { it.trim().lowercase() }
                .toSet()
        } else emptySet()

        // Broadcasts are matched one after another, each running its own queries.
        return broadcasts.map { matchAnnouncement(it, hiddenCategories, hideLockedContent) }
    }

    companion object {
        private const val CANDIDATE_LIMIT = 40

        /** Below this name-similarity the player reports no channel instead of guessing. */
        private const val MIN_SCORE = 0.5

        /** Strip punctuation, quality tags, articles — compare on the meaningful words only. */
        private val NON_ALNUM = Regex("[^a-z0-9]")
        private val NON_ALNUM_SPLIT = Regex("[^a-z0-9]+")
        private val STOP_TOKENS = setOf(
            "hd", "uhd", "fhd", "sd", "4k", "8k", "the", "tv", "channel",
            "ppv", "box", "office", "us", "uk", "usa", "live", "raw", "vip", "plus"
        )

        /** Sorted meaningful tokens joined together, or the bare alphanumerics when none remain. */
        fun normalizeName(name: String): String {
            // Sorting makes word order irrelevant: "Sky News" and "News Sky" both give "newssky".
            val tokens = tokenize(name)
            return if (tokens.isNotEmpty()) {
                // With no meaningful tokens, "HD 4K" falls back to "hd4k".
                tokens.sorted().joinToString("")
            } else name.lowercase().replace(NON_ALNUM, "")
        }

        /**
         * Empty pieces from leading or trailing separators are dropped by the length filter.
         */
        private fun tokenize(name: String): List<String> = name.lowercase()
            .split(NON_ALNUM_SPLIT)
            .map { it.trim() }
            .filter { it.length >= 3 && it !in STOP_TOKENS }
    }
}
