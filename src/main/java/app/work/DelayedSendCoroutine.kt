/*
 * Waits workConstraintsCallback.b milliseconds, then offers b_2(7) to the channel with trySend,
 * which never suspends.
 */
package app.work

import app.work.b_2
import app.work.g_2
import androidx.work.Logger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

internal suspend fun delayedSend(workConstraintsCallback: g_2, channel: ProducerScope<Any?>) {
    delay(workConstraintsCallback.b)
    Logger.get()
    val tag = WorkConstraintsTracker.tag
    val timeout = workConstraintsCallback.b
    val accountStatus = b_2(7)
    channel.trySend(accountStatus)
}
