/*
 * A zero-argument action that reads a Long from a Compose State when invoked and passes it to a
 * callback.
 */
package app.guide.ui;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongValueAction implements Function0<Unit> {
    public final int index;
    public final Function1<? super Long, Unit> callback;
    public final State<Long> state;

    public LongValueAction(Function1<? super Long, Unit> callback, State<Long> state, int index) {
        this.index = index;
        this.callback = callback;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // All three branches do the same thing, so index has no effect. The value is read at call
        // time, so the callback gets the current state, which may be null.
        switch (this.index) {
            case 0:
                Long value = this.state.getValue();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            case 1:
                Long value2 = this.state.getValue();
                this.callback.invoke(value2);
                return Unit.INSTANCE;
            default:
                Long value3 = this.state.getValue();
                this.callback.invoke(value3);
                return Unit.INSTANCE;
        }
    }
}
