/*
 * Re-invokes one of two skeleton composables with the two captured floats, choosing by a kind that
 * each constructor fixes from its parameter order.
 */
package app.ui;

import c0.D_2;

import app.shared.UiHelpers;

/** Restart lambda for skeleton bars and placeholders with two captured floats. */
public final class DualFloatCallSite implements K3.e_2 {
    public final int kind;
    public final float size;
    public final D_2 modifier; public final float weight;
    public final int flags;

    /**
     * The float-first parameter order selects kind 1, SkeletonPlaceholder.
     */
    public DualFloatCallSite(float size, D_2 modifier, float weight, int flags) {
        this.kind = 1;
        this.size = size;
        this.modifier = modifier; this.weight = weight;
        this.flags = flags;
    }

    /**
     * The modifier-first order selects kind 0, SkeletonBar; both callees take the modifier last,
     * after the composer.
     */
    public DualFloatCallSite(D_2 modifier, float size, float weight, int flags) {
        this.kind = 0;
        this.modifier = modifier; this.size = size;
        this.weight = weight;
        this.flags = flags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Flags gets bit 0 set before J.c_2.a0, as in the default branch.
                UiHelpers.SkeletonBar(size, weight, J.c_2.a0(flags | 1), $composer, modifier);
                return x3.B_2.a;
            default:
                UiHelpers.SkeletonPlaceholder(size, weight, J.c_2.a0(flags | 1), $composer, modifier);
                return x3.B_2.a;
        }
    }
}
