/*
 * Restart lambda for LiveTvScreen.RecordingDot. It keeps the size, item index, changed flags and
 * child index from the last call and redraws the dot with them.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerContent implements Function2 {
    public final float size;
    public final long itemIndex;
    public final int $changed;
    public final int childIndex;

    public SpacerContent(float size, long itemIndex, int changed, int childIndex) {
        this.size = size;
        this.itemIndex = itemIndex;
        this.$changed = changed;
        this.childIndex = childIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        // The incoming Integer is ignored. The stored flags get their low bit set and are
        // converted before being passed on.
        LiveTvScreen.RecordingDot(this.size, this.itemIndex, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.childIndex);
        return Unit.INSTANCE;
    }
}
