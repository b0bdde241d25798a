/*
 * Immutable value pair of horizontal scale and skew with value equality; IDENTITY is scale 1 and
 * skew 0.
 */
package app.brush;

public final class TextGeometricTransform {
    public static final TextGeometricTransform IDENTITY = new TextGeometricTransform(1.0f, 0.0f);
    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof TextGeometricTransform) && this.scaleX == ((TextGeometricTransform) other).scaleX && this.skewX == ((TextGeometricTransform) other).skewX;
        }
        return true;
    }

    public int hashCode() {
        // The hash is 31 times the scaleX bits plus the skewX bits. For IDENTITY that is
        // 1065353216 * 31, which wraps to -1333788672, plus 0.
        return Float.floatToIntBits(this.skewX) + ((Float.floatToIntBits(this.scaleX) + 0) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("TextGeometricTransform(scaleX=");
        sb.append(this.scaleX);
        sb.append(", skewX=");
        return m0.a_2.u(sb, this.skewX, ')');
    }
}
