package app.model

/**
 * A user-managed playlist. [isActive] marks the playlist that is currently in use.
 */
data class Playlist(
    val id: Long = 0,
    val name: String,
    val type: PlaylistSource,
    val url: String,
    val username: String? = null,
    val password: String? = null,
    val epgUrl: String? = null,
    val userAgent: String? = null,
    val isActive: Boolean = false,
    val autoUpdate: Boolean = true,
    /**
     * Subscription expiry as an epoch-second, or null when unknown.
     */
    val expiresAtEpochSec: Long? = null,
    /**
     * Epoch-second of the most recent successful refresh, null until the playlist has
     * been updated once.
     */
    val lastUpdatedEpochSec: Long? = null,
)
