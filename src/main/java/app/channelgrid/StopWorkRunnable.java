/*
 * Runs when a work item's timer expires. Under the timer's lock it removes the task entry for its
 * work id and, only if that entry was still present, removes the matching timeout listener and
 * hands a new WorkerWrapperTask to that listener's executor. If the entry is already gone, for
 * example because WorkTimer.stopTimer ran first, nothing is executed.
 */
package app.channelgrid;

import app.alarm.WorkerWrapper;
import app.alarm.WorkerWrapperTask;
import app.license.ui.Logger2;
import app.text.util.WorkGenerationalId;

import java.util.Objects;

public final class StopWorkRunnable implements Runnable {
    public final WorkTimer timer;
    public final WorkGenerationalId workId;

    public StopWorkRunnable(WorkTimer workTimer, WorkGenerationalId workGenerationalId) {
        this.timer = workTimer;
        this.workId = workGenerationalId;
    }

    @Override
    public final void run() {
        // This is the same lock that stopTimer takes, so for one registration only the first of
        // the two to remove the task entry goes on.
        synchronized (this.timer.lock) {
            if (((StopWorkRunnable) this.timer.timerTasks.remove(this.workId)) != null) {
                CategoryFilter remove = (CategoryFilter) this.timer.timeoutListeners.remove(this.workId);
                if (remove != null) {
                    WorkGenerationalId workGenerationalId = this.workId;
                    // The listener must be a WorkerWrapper; any other CategoryFilter stored in the
                    // map fails this cast with ClassCastException.
                    WorkerWrapper workerWrapper = (WorkerWrapper) remove;
                    Logger2 logger = Logger2.get();
                    Objects.toString(workGenerationalId);
                    logger.getClass();
                    workerWrapper.executor.execute(new WorkerWrapperTask(workerWrapper, 0));
                }
            } else {
                Logger2 logger = Logger2.get();
                Objects.toString(this.workId);
                logger.getClass();
            }
        }
    }
}
