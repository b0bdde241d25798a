/*
 * Holds constants and the entry point that starts constraint tracking for a WorkSpec.
 * trackConstraints builds a scope from the given context plus the element from W3.w_2.c(), and
 * launches workSpecTracking in that scope. It returns that same element, which is now part of the
 * launched coroutine's context.
 */
package app.work

import J.R0
import app.work.i_2
import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class WorkConstraintsTracker {
    companion object {
        @JvmField
        val tag: Int = 0

        @JvmField
        val DEBOUNCE_MILLIS: Long

        init {
            Logger.tagWithPrefix("WorkConstraintsTracker")
            // DEBOUNCE_MILLIS is assigned here, after the tagWithPrefix call, which must finish
            // first.
            DEBOUNCE_MILLIS = 1000L
        }

        @JvmStatic
        fun trackConstraints(
            pathBuilder: R0,
            workSpec: WorkSpec,
            functionWrapper: W3.r_2,
            function1: i_2
        ): W3.Z_2 {
            val coroutineStart = W3.w_2.c()
            val coroutineScope = CoroutineScope(functionWrapper + coroutineStart)
            coroutineScope.launch {
                workSpecTracking(pathBuilder, workSpec, function1)
            }
            return coroutineStart
        }
    }
}
