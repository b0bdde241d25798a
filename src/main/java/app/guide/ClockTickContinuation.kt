/*
 * Loops forever; after each one-minute delay, stores the current epoch seconds in nowSeconds.
 */
package app.guide

import kotlinx.coroutines.delay

suspend fun ClockTickContinuation(repository: GuideViewModel) {
    while (true) {
        delay(60_000)
        repository.nowSeconds.value = System.currentTimeMillis() / 1000
    }
}
