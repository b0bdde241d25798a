package app.login

import app.model.Recording
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncRecording(store: AnnouncementViewModel, recording: Recording) {
    // Any failure from sync is caught and dropped; callers see nothing.
    runCatching {
        val playerContext = store.playerContext
        playerContext.sync(recording)
    }
}
