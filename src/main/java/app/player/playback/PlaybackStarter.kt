package app.player.playback

/**
 * In-memory hand-over of the next item the VOD player opens by a uid containing ":ep:" (DI #74):
 * the series detail sets it before navigating to `vod/{uid}`; progress is saved under progressUid.
 */
class PlaybackStarter {
    @Volatile var pendingRequest: Request? = null

    data class Request(val progressUid: String, val title: String, val subtitle: String?, val streamUrl: String)
}
