package app.events;

/**
 * Holds the result and label of a suspended WorkRunResult.execute call so that call can resume.
 */
public final class SchedulerContinuation extends D3.c_2 {
    public WorkRunResult runner;
    public final WorkRunResult owner;
    public Object result;
    public int label;

    public SchedulerContinuation(WorkRunResult owner, D3.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspended call.
        this.label |= Integer.MIN_VALUE;
        return WorkRunResult.execute(this.owner, this);
    }
}
