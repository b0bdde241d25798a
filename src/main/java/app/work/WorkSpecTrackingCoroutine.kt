/*
 * Collects the flow returned by s(workSpec), handling each value with ResumableTask(function1,
 * workSpec, 10).
 */
package app.work

import J.R0
import app.work.i_2
import androidx.work.impl.model.WorkSpec
import app.paging.ResumableTask

internal suspend fun workSpecTracking(workConstraintsCallback: R0, workSpec: WorkSpec, function1: i_2) {
    workConstraintsCallback.s(workSpec).collect(ResumableTask(function1, workSpec, 10))
}
