/*
 * Keeps the state of a suspended refreshLiveChannel call on ResumableTask, holding its locals and
 * a label across suspensions.
 */
package app.guide.ui;

import app.model.Channel;
import coroutines.Continuation;
import app.paging.ResumableTask;
import suspension.ContinuationImpl;

public final class BoundedContinuation extends ContinuationImpl {
    public Channel filter;
    public Long cachedId;
    public ResumableTask pagingState;
    public Object result;
    public int label;
    public final ResumableTask owner;

    public BoundedContinuation(ResumableTask owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // The resume value is stored and the sign bit of label is set before refreshLiveChannel is
        // re-entered with this continuation and a null first argument.
        this.label |= Integer.MIN_VALUE;
        return owner.refreshLiveChannel(null, this);
    }
}
