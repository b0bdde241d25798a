/*
 * Tracks per-work timers in two maps keyed by WorkGenerationalId, one holding the pending
 * StopWorkRunnable and one holding the listener to notify on timeout, both guarded by a single
 * lock that StopWorkRunnable also takes.
 */
package app.channelgrid;

import app.drag.DragEventScope;

import app.license.ui.Logger2;
import app.text.util.WorkGenerationalId;

import java.util.HashMap;
import java.util.Objects;

public final class WorkTimer {
    static {
        Logger2.tagWithPrefix("WorkTimer");
    }

    public final DragEventScope runnableScheduler;
    public final HashMap timerTasks = new HashMap();
    public final HashMap timeoutListeners = new HashMap();
    public final Object lock = new Object();

    public WorkTimer(DragEventScope dragEventScope) {
        this.runnableScheduler = dragEventScope;
    }

    /**
     * The listener is removed only when a task entry existed, so for a timer that already fired or
     * was never set, both maps stay as they are.
     */
    public final void stopTimer(WorkGenerationalId workGenerationalId) {
        synchronized (this.lock) {
            if (((StopWorkRunnable) this.timerTasks.remove(workGenerationalId)) != null) {
                Logger2 logger = Logger2.get();
                Objects.toString(workGenerationalId);
                logger.getClass();
                this.timeoutListeners.remove(workGenerationalId);
            }
        }
    }
}
