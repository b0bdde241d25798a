/*
 * Removes the last count slots of the writer's current parent group. It first walks those trailing
 * slots, reporting RecordAction values to the parameter list as removals and releasing ScopeUpdate
 * values. It then checks that count is positive and that the range stays inside the group, removes
 * the slots, and moves currentSlot back.
 */
package app.ops;

import app.events.EventScreens;
import app.render.RenderState;
import app.runtime.ArgumentWriter;
import app.runtime.ParameterList;
import app.runtime.RecordAction;
import app.runtime.ScopeUpdate;
import app.runtime.Updater;
import app.text.util.RenderTarget;

public final class RemoveRangeOp extends ParameterSpec {
    public static final RemoveRangeOp INSTANCE;

    static {
        INSTANCE = new RemoveRangeOp(1, 0, 2);
    }

    public RemoveRangeOp(final int intParamCount, final int objectParamCount, final int byteParamCount) {
        super(intParamCount, objectParamCount);
    }

    @Override
    public final void execute(final RenderState renderState, final RenderTarget renderTarget, final ArgumentWriter writer, final ParameterList parameterList) {
        // Int parameter 0 is the number of trailing slots to drop.
        final int count = renderState.getInt(0);
        final int slotsSize = writer.getSlotsSize();
        final int parent = writer.parent;
        // start is the parent group's first data slot; end is where the next group's slots begin,
        // so the group owns slots start to end - 1.
        final int start = writer.dataIndex(writer.groups, writer.groupAddress(parent));
        final int end = writer.slotIndex(writer.groups, writer.groupAddress(parent + 1));
        // Release whatever lives in the trailing slots that are about to be removed
        for (int max = Math.max(start, end - count), i = max; i < end; ++i) {
            final Object slot = writer.slots[writer.slotAddress(i)];
            if (slot instanceof RecordAction) {
                // slotsSize - i is the slot's distance from the end of the slot table, e.g. size
                // 40 and i 12 give 28.
                parameterList.recordRemoval(slotsSize - i, -1, -1, ((RecordAction) slot).value);
            } else if (slot instanceof ScopeUpdate) {
                ((ScopeUpdate) slot).release();
            }
        }
        // A count of 0 walks no slots above, then fails here.
        Updater.require(count > 0);
        final int parent2 = writer.parent;
        final int start2 = writer.dataIndex(writer.groups, writer.groupAddress(parent2));
        // Removal starts count slots before the group's end, e.g. end 15 and count 3 give 12.
        final int removeStart = writer.slotIndex(writer.groups, writer.groupAddress(parent2 + 1)) - count;
        Updater.require(removeStart >= start2);
        writer.removeSlots(removeStart, count, parent2);
        final int currentSlot = writer.currentSlot;
        // Only a current slot at or after the group's data start is shifted, e.g. 14 with count 3
        // becomes 11.
        if (currentSlot >= start2) {
            writer.currentSlot = currentSlot - count;
        }
    }

    @Override
    public final String describeIntParameter(final int n) {
        if (EventScreens.equalInts(n, 0)) {
            return "count";
        }
        return super.describeIntParameter(n);
    }
}
