/*
 * Holds the state of a suspended GuideViewModel.loadGuide call. Its fields hold the owner, the
 * records, a value, a time and a start and end for loadGuide between suspensions. On resume it
 * stores the result, sets the top bit of state and enters loadGuide again with itself.
 */
package app.guide;

import app.coroutines.internal.ContinuationImpl;

import java.util.List;

public final class StateContinuation extends ContinuationImpl {
    public GuideViewModel owner;
    public List records;
    public Object value;
    public long time;
    public long start;
    public long end;
    public Object result;
    public int state;
    public final GuideViewModel source;

    public StateContinuation(GuideViewModel source, ContinuationImpl cont) {
        super(cont);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed
        state |= 0x80000000;
        return GuideViewModel.loadGuide(source, this);
    }
}
