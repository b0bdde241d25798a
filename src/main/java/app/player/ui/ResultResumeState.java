/*
 * Holds the resumable state of PagingCoordinator.fetchMetadata. q stores its resume value in
 * result, sets the top bit of label and calls fetchMetadata again with null and this object.
 */
package app.player.ui;

import paging.PagingCoordinator;

public final class ResultResumeState extends D3.c_2 {

    public Object result;
    public int label;
    public final PagingCoordinator this$0;

    public ResultResumeState(PagingCoordinator pagingCoordinator, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = pagingCoordinator;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchMetadata(null, this);
    }
}
