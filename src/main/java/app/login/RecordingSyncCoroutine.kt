package app.login

import app.model.Recording
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

suspend fun CoroutineScope.syncRecording(store: AnnouncementViewModel, recording: Recording) {
    // Any failure from sync is caught and dropped; a cancellation is passed on to the caller.
    runCatching {
        val playerContext = store.playerContext
        playerContext.sync(recording)
    }.onFailure { if (it is CancellationException) throw it }
}
