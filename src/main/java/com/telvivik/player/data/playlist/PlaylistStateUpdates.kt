package com.telvivik.player.data.playlist

import app.model.ImportState

/** Publishes [state] on the bus; an omitted [progress] keeps the current count. */
fun PlaylistState.setState(state: ImportState, progress: Int? = null, message: String? = null) =
    PlaylistState.`setState$default`(this, state, progress ?: 0, message, if (progress == null) 2 else 0)
