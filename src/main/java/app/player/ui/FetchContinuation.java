/*
 * Holds the resumable state of VodPlayerViewModel.resolveStream. Its fields keep values across a
 * suspension, and q re-enters resolveStream with this object.
 */
package app.player.ui;

import app.model.Channel;

public final class FetchContinuation extends D3.c_2 {

    public VodPlayerViewModel fetcher;
    public Channel state;
    public Object result;
    public int label;
    public final VodPlayerViewModel this$0;

    public FetchContinuation(VodPlayerViewModel vodPlayerViewModel, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = vodPlayerViewModel;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Only the top bit of label is set. The lower bits are kept as they were.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so on re-entry resolveStream must take what it needs from
        // this object.
        return this.this$0.resolveStream(null, this);
    }
}
