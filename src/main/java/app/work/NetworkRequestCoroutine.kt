/*
 * Closes the channel at once when there is no network request to register. Otherwise it launches
 * the delayed send as a child job, registers an e_2 callback built from that job and the scope,
 * and suspends until the channel closes.
 */
package app.work

import app.work.e_2
import app.work.g_2
import androidx.work.Logger
import app.cache.AnnouncementCache
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

internal suspend fun networkRequestCoroutine(networkRequestCompat: V1.f_2, workConstraintsCallback: g_2, scope: ProducerScope<Any?>) {
    val networkRequestA = networkRequestCompat.a()
    // Closing here ends the channel without registering any callback.
    if (networkRequestA == null) {
        scope.channel.close()
        return
    }
    val job = scope.launch {
        delayedSend(workConstraintsCallback, scope)
    }
    val androidNetworkCallback = e_2(job, scope)
    Logger.get()
    val tag = WorkConstraintsTracker.tag
    workConstraintsCallback.a.registerNetworkCallback(networkRequestA, androidNetworkCallback)
    // Unregisters the callback once the channel closes
    val annouceCache = AnnouncementCache(workConstraintsCallback, androidNetworkCallback, 9)
    scope.awaitClose(annouceCache)
}
