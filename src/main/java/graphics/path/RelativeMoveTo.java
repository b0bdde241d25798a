/*
 * Immutable path command holding an offset pair dx and dy. Equality compares both with
 * Float.compare, so NaN equals NaN and 0.0 differs from -0.0. The hash is hash(dy) + 31 ×
 * hash(dx).
 */
package graphics.path;

import app.common.ComposeInsertHelper;

public final class RelativeMoveTo extends PathCommand {
    public final float dx;
    public final float dy;

    public RelativeMoveTo(float dx, float dy) {
        super(false, 3, false);
        this.dx = dx;
        this.dy = dy;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof RelativeMoveTo && Float.compare(this.dx, ((RelativeMoveTo) other).dx) == 0 && Float.compare(this.dy, ((RelativeMoveTo) other).dy) == 0;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Because dx is weighted by 31 and dy is not, (1, 2) and (2, 1) normally hash differently.
        return Float.hashCode(this.dy) + Float.hashCode(this.dx) * 31;
    }

    public String toString() {
        return ComposeInsertHelper.appendAndFinish(new StringBuilder("RelativeMoveTo(dx=").append(this.dx).append(", dy="), this.dy, ')');
    }
}
