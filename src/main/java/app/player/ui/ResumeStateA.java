/*
 * Holds the resumable state of ItemFilteringFlow.c. q saves its resume value, sets the top bit of
 * label and re-enters c with this object.
 */
package app.player.ui;

public final class ResumeStateA extends D3.c_2 {

    public Object result;
    public int label;
    public final ItemFilteringFlow this$0;

    public ResumeStateA(ItemFilteringFlow itemFilteringFlow, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = itemFilteringFlow;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, this);
    }
}
