/*
 * No-argument action that does nothing. Both shared instances return Unit.INSTANCE when invoked,
 * so passing either where a Function0 is needed has no effect.
 */
package app.series;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    public static final EmptyAction KIND_0 = new EmptyAction(0);
    public static final EmptyAction KIND_1 = new EmptyAction(1);
    public final int kind;
    public EmptyAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // kind has no effect, because every value reaches a branch that returns Unit.
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;

        }
    }
}
