/*
 * Holds the resumable state of VodPlayerViewModel.loadItems. arg1 to arg3 keep values across a
 * suspension, and q re-enters loadItems with this object.
 */
package app.player.ui;

public final class LoadContinuation2 extends D3.c_2 {

    public Object arg1;
    public Object arg2;
    public Object arg3;
    public Object result;
    public int label;
    public final VodPlayerViewModel owner;

    public LoadContinuation2(VodPlayerViewModel vodPlayerViewModel, D3.c_2 continuation) {
        super(continuation);
        this.owner = vodPlayerViewModel;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Only the top bit of label is set, and its lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadItems(null, this);
    }
}
