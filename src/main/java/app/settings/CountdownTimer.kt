/*
 * Lowers the counter by one each second for two seconds, then sets finished to true; a counter at
 * 5 ends at 3.
 */
package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CountdownTimer(
    private val counter: MutableState<Int>,
    private val finished: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        var i = 0
        while (i < 2) {
            delay(1000L)
            counter.value = counter.value - 1
            i++
        }
        finished.value = true
    }
}
