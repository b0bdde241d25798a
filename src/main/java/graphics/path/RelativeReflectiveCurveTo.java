package graphics.path;

import app.common.ComposeInsertHelper;

/**
 * Immutable path command holding two offset pairs, (dx1, dy1) and (dx2, dy2). Equality compares
 * all four with Float.compare. Its superclass arguments differ from those of the quad and line
 * commands.
 */
public final class RelativeReflectiveCurveTo extends PathCommand {
    public final float dx1;
    public final float dx2;
    public final float dy1;
    public final float dy2;

    public RelativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
        super(true, 2, false);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof RelativeReflectiveCurveTo && Float.compare(this.dx1, ((RelativeReflectiveCurveTo) other).dx1) == 0 && Float.compare(this.dy1, ((RelativeReflectiveCurveTo) other).dy1) == 0 && Float.compare(this.dx2, ((RelativeReflectiveCurveTo) other).dx2) == 0 && Float.compare(this.dy2, ((RelativeReflectiveCurveTo) other).dy2) == 0;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The fields are folded in the order dx1, dy1 and dx2 through hashStep with multiplier 31,
        // and dy2's plain hash is added last, so equal commands always hash equally.
        return Float.hashCode(this.dy2) + ComposeInsertHelper.hashStep(this.dx2, ComposeInsertHelper.hashStep(this.dy1, Float.hashCode(this.dx1) * 31, 31), 31);
    }

    public String toString() {
        return ComposeInsertHelper.appendAndFinish(new StringBuilder("RelativeReflectiveCurveTo(dx1=").append(this.dx1).append(", dy1=").append(this.dy1)
                .append(", dx2=").append(this.dx2).append(", dy2="), this.dy2, ')');
    }
}
