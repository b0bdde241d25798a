/*
 * Immutable path command holding a single vertical offset dy. Equality and hashing use only dy,
 * compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package graphics.path;

import app.common.ComposeInsertHelper;

public final class RelativeVerticalTo extends PathCommand {
    public final float dy;

    public RelativeVerticalTo(float dy) {
        super(false, 3, false);
        this.dy = dy;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof RelativeVerticalTo && Float.compare(this.dy, ((RelativeVerticalTo) other).dy) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.dy);
    }

    public String toString() {
        return ComposeInsertHelper.appendAndFinish(new StringBuilder("RelativeVerticalTo(dy="), this.dy, ')');
    }
}
