package app.guide.ui

import app.model.Channel
import app.model.Program

/** The channel browser's muted preview: nothing, loading, playing, ready with now/next, or unavailable. */
sealed interface PreviewState

object IdleState : PreviewState

data class LoadingState(val channel: Channel) : PreviewState

data class PlayingState(val channel: Channel) : PreviewState

data class UnavailableState(val channel: Channel) : PreviewState

/** Set with the channel's now and next, or, once the preview plays, with the key alone. */
data class ReadyState(val channel: Channel?, val now: Program?, val next: Program?, val key: String? = null) : PreviewState {
    constructor(key: String) : this(null, null, null, key)
}
