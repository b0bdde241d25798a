package graphics.path;

import app.common.ComposeInsertHelper;

/**
 * Immutable path command holding one offset pair, dx and dy. It is constructed with the same
 * superclass arguments as RelativeQuadTo. Equality compares both values with Float.compare.
 */
public final class RelativeReflectiveQuadTo extends PathCommand {
    public final float dx;
    public final float dy;

    public RelativeReflectiveQuadTo(float dx, float dy) {
        super(false, 1, true);
        this.dx = dx;
        this.dy = dy;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof RelativeReflectiveQuadTo && Float.compare(this.dx, ((RelativeReflectiveQuadTo) other).dx) == 0 && Float.compare(this.dy, ((RelativeReflectiveQuadTo) other).dy) == 0;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The hash is hash(dy) + 31 × hash(dx), so it agrees with equals, which also tells 0.0 and
        // -0.0 apart.
        return Float.hashCode(this.dy) + Float.hashCode(this.dx) * 31;
    }

    public String toString() {
        return ComposeInsertHelper.appendAndFinish(new StringBuilder("RelativeReflectiveQuadTo(dx=").append(this.dx).append(", dy="), this.dy, ')');
    }
}
