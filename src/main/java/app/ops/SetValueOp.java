/*
 * Defines an operation with two object parameters, a value and a Function2 block, that calls the
 * block with the target's current node and the value. The parameters are named "value" and "block"
 * in that order.
 */
package app.ops;

import app.functions.Function2;
import app.render.RenderState;
import app.runtime.ArgumentWriter;
import app.runtime.ParameterList;
import app.tv.ui.TvComposables;
import app.text.util.RenderTarget;

public final class SetValueOp extends ParameterSpec {

    public static final SetValueOp INSTANCE;

    public SetValueOp(final int intParamCount, final int objectParamCount, final int byteParamCount) {
        super(intParamCount, objectParamCount);
    }

    static {
        // No int parameters and two object parameters; the third count is not forwarded.
        INSTANCE = new SetValueOp(0, 2, 1);
    }

    @Override
    public final void execute(final RenderState state, final RenderTarget target, final ArgumentWriter writer, final ParameterList list) {
        // Object 0 is the value; object 1 must be a Function2, or the cast throws
        // ClassCastException.
        final Object value = state.getObject(0);
        ((Function2) state.getObject(1)).invoke(target.getCurrent(), value);
    }

    @Override
    public final String describeObjectParameter(final int n) {
        if (TvComposables.isEqualInt(n, 0)) {
            return "value";
        }
        if (TvComposables.isEqualInt(n, 1)) {
            return "block";
        }
        return super.describeObjectParameter(n);
    }
}
