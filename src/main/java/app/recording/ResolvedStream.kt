package app.recording

/**
 * Result of resolving a channel's stream: the playlist it belongs to and the
 * URL to open.
 */
data class ResolvedStream(
    val playlistId: Long,
    val url: String?,
) {
    /**
     * The url is printed in full, and it may embed playlist credentials.
     */
    override fun toString(): String = "Resolved(playlistId=$playlistId, url=$url)"
}
