/*
 * Re-invokes SkeletonSection with the captured modifier, style and size.
 */
package app.ui;

import c0.D_2;

import app.shared.UiHelpers;

/** Restart lambda for a skeleton section with a captured float size. */
public final class FloatCallSite implements K3.e_2 {
    public final D_2 modifier; public final V.o_2 style;
    public final float size;
    /**
     * flags gets bit 0 set and goes through J.c_2.a0 ahead of extra, which is forwarded unchanged
     * as the last argument.
     */
    public final int flags; public final int extra;

    public FloatCallSite(D_2 modifier, V.o_2 style, float size, int flags, int extra) {
        this.modifier = modifier; this.style = style;
        this.size = size;
        this.flags = flags; this.extra = extra;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        ((Integer) obj2).intValue();
        UiHelpers.SkeletonSection(modifier, style, size, $composer, J.c_2.a0(flags | 1), extra);
        return x3.B_2.a;
    }
}
