package app.announcements

/** A channel the backend names for an event; playlistId and channelId point at a local channel. */
data class BroadcastChannel(
    val id: String,
    val name: String,
    val channelId: String?,
    val playlistId: String?,
    val logoUrl: String?,
    val streamUrl: String?,
    val webUrl: String?,
    val country: String?,
    val language: String?,
    val position: Int,
    val isPrimary: Boolean,
)
