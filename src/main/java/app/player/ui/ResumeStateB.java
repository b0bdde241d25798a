/*
 * Holds the resumable state of MapKeyFlow.c. q saves its resume value, sets the top bit of label
 * and calls c again with this object.
 */
package app.player.ui;

public final class ResumeStateB extends D3.c_2 {

    public Object result;
    public int label;
    public final MapKeyFlow this$0;

    public ResumeStateB(MapKeyFlow mapKeyFlow, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = mapKeyFlow;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, this);
    }
}
