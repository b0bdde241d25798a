/*
 * Defines an operation with one object parameter that passes it straight to the writer's setData,
 * ignoring the target and list. One shared INSTANCE is built statically.
 */
package app.ops;

import app.render.RenderState;
import app.runtime.ArgumentWriter;
import app.runtime.ParameterList;
import app.tv.ui.TvComposables;
import app.text.util.RenderTarget;

public final class SetDataOp extends ParameterSpec {

    public static final SetDataOp INSTANCE;

    public SetDataOp(final int intParamCount, final int objectParamCount, final int byteParamCount) {
        // byteParamCount is not forwarded; ParameterSpec gets only the int and object counts.
        super(intParamCount, objectParamCount);
    }

    static {
        // No int parameters and one object parameter; the third argument (1) marks the int count as defaulted.
        INSTANCE = new SetDataOp(0, 1, 1);
    }

    @Override
    public final void execute(final RenderState state, final RenderTarget nodeApplier, final ArgumentWriter writer, final ParameterList list) {
        writer.setData(state.getObject(0));
    }

    @Override
    public final String describeObjectParameter(final int n) {
        // Index 0 is named "data"; any other index falls back to ParameterSpec.
        if (TvComposables.isEqualInt(n, 0)) {
            return "data";
        }
        return super.describeObjectParameter(n);
    }
}
