package com.telvivik.player.data.playlist.edit

import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.RecordingDao
import com.telvivik.player.data.local.entity.ChannelEntity

/**
 * Re-links a user's saved snapshot against the currently-loaded playlist, so
 * favourites, hidden state and scheduled recordings are matched to the
 * playlist's current channels. See [PlaylistUserSnapshot]. An unmatched
 * favourite/hidden item is reported as unmatched rather than being dropped.
 *
 * Resolution order per item: exact `epgChannelId` match first, then a
 * normalized-name fallback against the same kind (LIVE/VOD). The fallback
 * searches with a bounded `LIKE` on a short name token and then re-checks the
 * full normalized name.
 */
class PlaylistBuilder(
    private val channelDao: ChannelDao,
    private val recordingDao: RecordingDao
) {
    /** Best-effort match of a snapshot channel entry against [playlistId]'s current channels. */
    suspend fun resolveChannel(playlistId: Long, snapshot: SnapshotChannel): ChannelEntity? {
        snapshot.epgChannelId?.takeIf { it.isNotBlank() }?.let { epgId ->
            channelDao.findByEpgChannelId(playlistId, snapshot.kind, epgId)?.let { return it }
        }
        return findChannelByName(playlistId, snapshot.kind, snapshot.name, snapshot.categoryName)
    }

    /**
     * Name-based fallback: a lookup by the given name first (preferring an entry
     * in [categoryName] when one is given), then a `LIKE` search on a token of the
     * normalized name with an app-side re-check of the full normalized name.
     */
    suspend fun findChannelByName(
        playlistId: Long,
        kind: String,
        name: String,
        categoryName: String?
    ): ChannelEntity? {
        val target = normalizeName(name)
        // A name made only of tags, such as "HD", normalizes to empty and never matches anything.
        if (target.isBlank()) return null

        // This lookup uses the raw name, not the normalized one.
        val exact = channelDao.findByName(playlistId, kind, name)
        if (exact.isNotEmpty()) {
            if (categoryName != null) {
                // When several channels share the name, prefer the one in the snapshot's category,
                // ignoring case; otherwise take the first.
                exact.firstOrNull { it.categoryName.equals(categoryName, ignoreCase = true) }?.let { return it }
            }
            return exact.first()
        }

        val token = target.take(NAME_TOKEN_LEN)
        // The pattern is built from normalized text, so it only hits raw names that contain that
        // same token.
        val candidates = channelDao.searchByPlaylistKind(playlistId, kind, "%$token%", SCAN_LIMIT)
        // The LIKE token is only a prefilter, and at most SCAN_LIMIT rows are scanned, so a true
        // match beyond them is missed. Example: "BBC One HD" normalizes to "bbc one", and the
        // pattern is "%bbc on%".
        return candidates.firstOrNull { normalizeName(it.name) == target }
    }

    /**
     * Apply [snapshot] onto [playlistId]: favourites and hidden entries whose uid
     * no longer exists are matched to current channels, and scheduled recordings
     * are repointed to a matching live channel or flagged for a manual relink.
     */
    suspend fun buildPlaylist(playlistId: Long, snapshot: PlaylistUserSnapshot): RelinkOutcome {
        val unmatched = mutableListOf<UnmatchedItem>()
        var matchedFavorites = 0
        var matchedHidden = 0
        var matchedScheduled = 0

        for (fav in snapshot.favorites) {
            // Items whose uid still exists are skipped and not counted as matched.
            if (channelDao.getByUid(fav.uid) != null) continue
            val match = resolveChannel(playlistId, fav)
            if (match != null) {
                channelDao.setFavoritesByIds(listOf(match.uid))
                matchedFavorites++
            } else {
                unmatched.add(UnmatchedItem("FAV", fav.name, fav.uid))
            }
        }

        for (hidden in snapshot.hidden) {
            if (channelDao.getByUid(hidden.uid) != null) continue
            val match = resolveChannel(playlistId, hidden)
            if (match != null) {
                channelDao.updateByUids(listOf(match.uid))
                matchedHidden++
            } else {
                unmatched.add(UnmatchedItem("HIDDEN", hidden.name, hidden.uid))
            }
        }

        for (sched in snapshot.scheduledRecordings) {
            if (channelDao.getByUid(sched.channelUid) != null) continue
            // Recordings are matched by name against LIVE channels only; no EPG id is tried.
            val match = findChannelByName(playlistId, "LIVE", sched.channelName, null)
            val existing = recordingDao.getRecordingById(sched.id)
            when {
                // A recording that no longer exists is neither counted nor reported.
                existing == null -> continue
                match != null -> {
                    recordingDao.updateRecording(
                        existing.copy(
                            channelUid = match.uid,
                            streamUrl = match.streamUrl,
                            logoUrl = match.logoUrl ?: existing.logoUrl
                        )
                    )
                    matchedScheduled++
                }
                else -> {
                    // No match: flag the recording for a manual relink and report it.
                    recordingDao.updateRecording(existing.copy(status = "NEEDS_RELINK"))
                    unmatched.add(UnmatchedItem("DVR", sched.title.ifBlank { sched.channelName }, sched.id.toString()))
                }
            }
        }

        return RelinkOutcome(matchedFavorites, matchedHidden, matchedScheduled, unmatched)
    }

    companion object {
        private const val NAME_TOKEN_LEN = 6
        private const val SCAN_LIMIT = 200

        /** Lowercases, strips quality/format tags and collapses non-alphanumerics into single spaces. */
        fun normalizeName(input: String): String {
            // Tags are removed only as whole words: "Sky Sports 1080p FHD" gives "sky sports", but
            // "hdtv" is kept.
            return input.lowercase()
                .replace(Regex("\\b(uhd|fhd|hd|sd|4k|8k|raw|hevc|h265|h264|vip|backup|multi|\\d{3,4}p)\\b"), "")
                .replace(Regex("[^a-z0-9]+"), " ")
                .trim()
        }
    }
}
