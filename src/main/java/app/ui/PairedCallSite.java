/*
 * Re-invokes one of three skeleton composables with the captured modifier and style, selected by
 * kind: 0 for SkeletonProfile, 1 for SkeletonList and any other value for SkeletonCard.
 */
package app.ui;

import c0.D_2;

import app.shared.UiHelpers;

/** Restart lambda for skeleton composables that take two captured arguments. */
public final class PairedCallSite implements K3.e_2 {
    public final int kind;
    public final D_2 modifier;
    public final V.o_2 style;
    /**
     * Each callee gets this value with bit 0 set, passed through J.c_2.a0, as its last argument.
     */
    public final int flags;

    /**
     * kind comes last here, after flags, and is stored as given with no range check.
     */
    public PairedCallSite(D_2 modifier, V.o_2 style, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier; this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                int flags2 = J.c_2.a0(flags | 1);
                UiHelpers.SkeletonProfile(modifier, style, $composer, flags2);
                return x3.B_2.a;
            case 1:
                int flags3 = J.c_2.a0(flags | 1);
                UiHelpers.SkeletonList(modifier, style, $composer, flags3);
                return x3.B_2.a;
            default:
                int flags4 = J.c_2.a0(flags | 1);
                UiHelpers.SkeletonCard(modifier, style, $composer, flags4);
                return x3.B_2.a;
        }
    }
}
