/*
 * Placeholder foreground: alpha is NaN, color is the constant u.g, there is no font family, and
 * resolve swaps the shared INSTANCE for whatever the supplied block returns.
 */
package app.brush;

import c0.p_2;
import c0.u;

public final class Unspecified implements TextForeground {
    public static final Unspecified INSTANCE = new Unspecified();

    @Override
    public float getAlpha() {
        return Float.NaN;
    }

    @Override
    public long getColor() {
        int i = u.h;
        return u.g;
    }

    @Override
    public TextForeground merge(TextForeground other) {
        return C.m_2.a(this, other);
    }

    @Override
    public p_2 getFontFamily() {
        return null;
    }

    @Override
    public TextForeground resolve(K3.a_2 block) {
        // There is no equals override, so this compares by identity and only INSTANCE itself
        // defers to the block.
        return !equals(INSTANCE) ? this : (TextForeground) block.a();
    }
}
