/*
 * Calls b() on a stored a0.o_2 each time q runs; l copies that reference into a new instance and
 * keeps its second argument in scope, and g chains l and q, returning x3.B_2.a whatever b() does.
 */
package announcement;

public final class CleanupCoroutine extends D3.i_2 implements K3.e_2 {
    public Object scope;
    public final a0.o_2 controller;

    public CleanupCoroutine(a0.o_2 focusRequester, B3.e_2 continuation) {
        super(2, continuation);
        this.controller = focusRequester;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        W3.v_2 coroutineScope = (W3.v_2) obj;
        CleanupCoroutine cleanupCoroutine = (CleanupCoroutine) l((B3.e_2) obj2, coroutineScope);
        x3.B_2 unit = x3.B_2.a;
        cleanupCoroutine.q(unit);
        return unit;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        CleanupCoroutine cleanupCoroutine = new CleanupCoroutine(this.controller, continuation);
        cleanupCoroutine.scope = obj;
        return cleanupCoroutine;
    }

    @Override
    public final Object q(Object obj) {
        app.player.ui.I0_2.G(obj);
        W3.v_2 coroutineScope = (W3.v_2) this.scope;
        a0.o_2 controller = this.controller;
        // Anything b() throws, Error subclasses included, is caught and dropped here, so q
        // finishes normally.
        try {
            controller.b();
        } catch (Throwable ignored) {
        }
        return x3.B_2.a;
    }
}
