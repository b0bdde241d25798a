/*
 * Re-invokes SkeletonLine or SkeletonRow with a captured size and modifier, picked by a kind that
 * each constructor fixes from its parameter order.
 */
package app.ui;

import c0.D_2;

import app.shared.UiHelpers;

/** Restart lambda for skeleton lines and rows with a captured float size. */
public final class FloatModifierCallSite implements K3.e_2 {
    public final int kind;
    public final float size;
    public final D_2 modifier;
    public final int flags;

    /**
     * The size-first order selects kind 1, SkeletonRow.
     */
    public FloatModifierCallSite(float size, D_2 modifier, int flags) {
        this.kind = 1;
        this.size = size;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * The modifier-first order selects kind 0, SkeletonLine.
     */
    public FloatModifierCallSite(D_2 modifier, float size, int flags) {
        this.kind = 0;
        this.modifier = modifier; this.size = size;
        this.flags = flags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        ((Integer) obj2).intValue();
        // Any kind other than 0 reaches SkeletonRow. Both callees take the size, the adjusted
        // flags, the composer and then the modifier.
        switch (kind) {
            case 0:
                UiHelpers.SkeletonLine(size, J.c_2.a0(flags | 1), $composer, modifier);
                return x3.B_2.a;
            default:
                UiHelpers.SkeletonRow(size, J.c_2.a0(flags | 1), $composer, modifier);
                return x3.B_2.a;
        }
    }
}
