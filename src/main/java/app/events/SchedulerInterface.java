package app.events;

import androidx.work.impl.model.WorkSpec;

/**
 * hasLimitedSlots decides which list Schedulers.notifyExecutionChanged passes to schedule.
 */
public interface SchedulerInterface {
    boolean hasLimitedSlots();

    void cancel(String workSpecId);

    void schedule(WorkSpec... workSpecs);
}
