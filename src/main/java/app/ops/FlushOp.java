/*
 * Defines a parameterless operation whose execute only flushes the ArgumentWriter, ignoring the
 * target and list. One shared INSTANCE is created statically.
 */
package app.ops;

import app.render.RenderState;
import app.runtime.ArgumentWriter;
import app.runtime.ParameterList;
import app.text.util.RenderTarget;

public final class FlushOp extends ParameterSpec {
    public static final FlushOp INSTANCE;

    static {
        INSTANCE = new FlushOp(0, 0, 3);
    }

    /**
     * The third count is dropped; only the int and object counts reach ParameterSpec.
     */
    public FlushOp(final int intParamCount, final int objectParamCount, final int byteParamCount) {
        super(intParamCount, objectParamCount);
    }

    @Override
    public final void execute(final RenderState state, final RenderTarget target, final ArgumentWriter writer, final ParameterList list) {
        writer.flush();
    }
}
