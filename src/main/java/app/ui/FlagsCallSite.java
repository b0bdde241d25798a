/*
 * Re-invokes SkeletonScreen with its six captured values when the composer calls g.
 */
package app.ui;

import c0.D_2;

import app.shared.UiHelpers;

/** Restart lambda for the skeleton screen with its captured arguments. */
public final class FlagsCallSite implements K3.e_2 {
    /**
     * flags is forwarded as an ordinary argument, unchanged. Only flags2 gets bit 0 set and goes
     * through J.c_2.a0, as the last argument.
     */
    public final D_2 modifier; public final int flags;
    public final float x; public final float y;
    public final boolean enabled;
    public final int flags2;

    public FlagsCallSite(D_2 modifier, int flags, float x, float y, boolean enabled, int flags2) {
        this.modifier = modifier; this.flags = flags;
        this.x = x; this.y = y;
        this.enabled = enabled;
        this.flags2 = flags2;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        ((Integer) obj2).intValue();
        UiHelpers.SkeletonScreen(modifier, flags, x, y, enabled, $composer, J.c_2.a0(flags2 | 1));
        return x3.B_2.a;
    }
}
