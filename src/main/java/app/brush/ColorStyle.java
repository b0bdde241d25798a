/*
 * Wraps a single packed long as a TextForeground. The color getter returns that long unchanged,
 * and the alpha is derived from it through u.e. merge delegates to C.m_2.a, and equality and
 * hashing both key on the same long.
 */
package app.brush;

import c0.p_2;
import c0.u;
import x3.v_2;

public final class ColorStyle implements TextForeground {
    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // The value 16 is refused at construction, and the message points callers to the
        // unspecified style instead.
        if (value == 16) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    @Override
    public float getAlpha() {
        return u.e(this.value);
    }

    @Override
    public long getColor() {
        return this.value;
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
        // Returns this unless equals matches the unspecified singleton, in which case the block's
        // result becomes the style.
        return !equals(Unspecified.INSTANCE) ? this : (TextForeground) block.a();
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof ColorStyle) && u.d(this.value, ((ColorStyle) other).getColor());
        }
        return true;
    }

    public int hashCode() {
        return v_2.a(this.value);
    }

    public String toString() {
        return "ColorStyle(value=" + ((Object) u.j(this.value)) + ")";
    }
}
