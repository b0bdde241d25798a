/*
 * Runs the stored suspend block on each invoke and returns its result.
 */
package app.recording

import kotlinx.coroutines.CoroutineScope

class InvokeSuspendJob(
    val block: suspend () -> Any?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return block()
    }
}
