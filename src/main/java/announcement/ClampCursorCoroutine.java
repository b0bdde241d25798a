/*
 * Holds a list and an integer state, and each run of q compares the state with y3.m_2.u(items) and
 * lowers it only when it is greater, so values at or below that bound stay as they are; g builds a
 * fresh instance through l and runs q on it at once.
 */
package announcement;

import java.util.ArrayList;

// Keeps the cursor inside the list after the list shrinks.
public final class ClampCursorCoroutine extends D3.i_2 implements K3.e_2 {
    public final ArrayList items;
    public final J.c0_2 cursor;

    public ClampCursorCoroutine(ArrayList arrayList, J.c0_2 intState, B3.e_2 continuation) {
        super(2, continuation);
        this.items = arrayList;
        this.cursor = intState;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        W3.v_2 coroutineScope = (W3.v_2) obj;
        ClampCursorCoroutine clampCursorCoroutine = (ClampCursorCoroutine) l((B3.e_2) obj2, coroutineScope);
        x3.B_2 unit = x3.B_2.a;
        clampCursorCoroutine.q(unit);
        return unit;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        return new ClampCursorCoroutine(this.items, this.cursor, continuation);
    }

    @Override
    public final Object q(Object obj) {
        app.player.ui.I0_2.G(obj);
        J.c0_2 intState = this.cursor;
        int value = intState.f();
        ArrayList items = this.items;
        // Example: cursor 5 with y3.m_2.u(items) giving 2 sets the cursor to 2, and a negative
        // result such as -1 is replaced by 0.
        if (value > y3.m_2.u(items)) {
            int lastIndex = y3.m_2.u(items);
            intState.i(lastIndex < 0 ? 0 : lastIndex);
        }
        return x3.B_2.a;
    }
}
