/*
 * Immutable path command holding a single horizontal offset dx. Equality and hashing use only dx,
 * compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package graphics.path;

import app.common.ComposeInsertHelper;

public final class RelativeHorizontalTo extends PathCommand {
    public final float dx;

    public RelativeHorizontalTo(float dx) {
        super(false, 3, false);
        this.dx = dx;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof RelativeHorizontalTo && Float.compare(this.dx, ((RelativeHorizontalTo) other).dx) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.dx);
    }

    public String toString() {
        return ComposeInsertHelper.appendAndFinish(new StringBuilder("RelativeHorizontalTo(dx="), this.dx, ')');
    }
}
