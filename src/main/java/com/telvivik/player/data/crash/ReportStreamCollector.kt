package com.telvivik.player.data.crash

/**
 * Collects the store's updates and hands each one to [CrashSessionCallback].
 */
suspend fun CrashReporter.startFlushWatcher() {
    // Suspends for as long as the flow runs; an exception ends collection silently.
    runCatching {
        uiStateStore.observe().collect(CrashSessionCallback(this@startFlushWatcher))
    }
}
