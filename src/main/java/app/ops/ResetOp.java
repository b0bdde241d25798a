/*
 * Defines a parameterless operation that rewinds the writer to its beginning. It refuses while an
 * insert is in progress, then resets the group, slot and node positions, with the group end set to
 * capacity minus the gap.
 */
package app.ops;

import app.render.RenderState;
import app.runtime.ArgumentWriter;
import app.runtime.ParameterList;
import app.runtime.Updater;
import app.text.util.RenderTarget;

public final class ResetOp extends ParameterSpec {
    public static final ResetOp INSTANCE = new ResetOp(0, 0, 3);

    // Override the execute method
    @Override
    public final void execute(RenderState state, RenderTarget target, ArgumentWriter writer, ParameterList list) {
        if (writer.insertCount != 0) {
            Updater.runtimeError("Cannot reset when inserting");
            // If runtimeError returns, throw null still aborts with a NullPointerException.
            throw null;
        }
        writer.prepareReset();
        writer.currentGroup = 0;
        // Example: capacity 64 and gap length 20 give a group end of 44.
        writer.currentGroupEnd = writer.getCapacity() - writer.gapLength;
        writer.currentSlot = 0;
        writer.currentSlotEnd = 0;
        writer.nodeCount = 0;
    }

    // Constructor
    public ResetOp(int arg1, int arg2, int arg3) {
        super(arg1, arg2);
    }
}
