/*
 * Defines an operation with one object parameter, a Function0, which it appends to the parameter
 * list's side-effect list when executed. It leaves the render target and the writer untouched. One
 * shared INSTANCE is built in the static block.
 */
package app.ops;

import app.functions.Function0;
import app.render.RenderState;
import app.runtime.ArgumentWriter;
import app.runtime.ParameterList;
import app.tv.ui.TvComposables;
import app.text.util.RenderTarget;

import java.util.ArrayList;

public final class AddEffectOp extends ParameterSpec {

    public static final AddEffectOp INSTANCE;

    /**
     * byteParamCount is accepted but not forwarded; ParameterSpec receives only the int and object
     * counts.
     */
    public AddEffectOp(final int intParamCount, final int objectParamCount, final int byteParamCount) {
        super(intParamCount, objectParamCount);
    }

    static {
        // Declared with no int parameters and one object parameter; the third argument (1) marks the int count as defaulted.
        INSTANCE = new AddEffectOp(0, 1, 1);
    }

    @Override
    public final void execute(final RenderState state, final RenderTarget target, final ArgumentWriter writer, final ParameterList list) {
        // Object parameter 0 must be a Function0, or the cast throws ClassCastException before
        // anything is added.
        final Function0 function0 = (Function0) state.getObject(0);
        ((ArrayList) list.sideEffects).add(function0);
    }

    @Override
    public final String describeObjectParameter(final int n) {
        // Only index 0 has a name here; other indexes fall through to ParameterSpec's naming.
        if (TvComposables.isEqualInt(n, 0)) {
            return "effect";
        }
        return super.describeObjectParameter(n);
    }
}
