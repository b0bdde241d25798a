/*
 * One-argument callback that casts its argument to String, forwards it to the wrapped delegate and
 * returns Unit, discarding the delegate's return value. Both kinds follow the same path.
 */
package app.series;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function1 {
    public final int kind;

    public final Function1 delegate;


    public StringCallback(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-String argument throws ClassCastException before the delegate runs. A null
        // argument is passed through.
        String str = (String) obj;
        switch (kind) {
            case 0: {
                this.delegate.invoke((String) str);
                return Unit.INSTANCE;
            }
            default: {
                this.delegate.invoke((String) str);
                return Unit.INSTANCE;
            }
        }
    }
}
