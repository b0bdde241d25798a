/*
 * Keeps the resume state for PagingCoordinator.loadCounts: on resumption q saves the value in
 * result and calls loadCounts again with this object and a null first argument. The remaining
 * public fields are not touched in this class.
 */
package app.settings;

import app.paging.PagingCoordinator;

public final class SuspendCallContinuation extends D3.c_2 {
    public Z3.X_2 flow;
    public final PagingCoordinator owner;
    public Object result;
    public int size;
    public int index;
    public int count;
    public int label;
    public SettingsViewModel viewModel;
    public PagingCoordinator collector;
    public Object data;

    public SuspendCallContinuation(PagingCoordinator pagingCoordinator, B3.e_2 continuation) {
        super(continuation);
        this.owner = pagingCoordinator;
    }

    @Override
    public final Object q(Object obj) {
        // Stores the resumed value, flags the resumption and re-enters the suspending call
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadCounts(null, this);
    }
}
