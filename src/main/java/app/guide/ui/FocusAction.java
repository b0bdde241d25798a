/*
 * Stores a Program, four flags, a long and a mask, and replays LiveTvScreen.SessionItem with them
 * whenever invoked with a Composer.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Program;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FocusAction implements Function2 {
    public final Program item;
    public final boolean isFocused;
    public final boolean isHovered;
    public final boolean isPressed;
    public final boolean isEnabled;
    public final long delay;
    public final int index;

    public FocusAction(Program program, boolean z, boolean z2, boolean z3, boolean z4, long j, int i) {
        this.item = program;
        this.isFocused = z;
        this.isHovered = z2;
        this.isPressed = z3;
        this.isEnabled = z4;
        this.delay = j;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composerA = (Composer) p0;
        ((Integer) p1).intValue();
        // The arguments follow the constructor's order. index is not passed as a value; it becomes
        // the changed mask with bit 0 set to force an update, while the incoming int is ignored.
        LiveTvScreen.SessionItem(this.item, this.isFocused, this.isHovered, this.isPressed, this.isEnabled, this.delay, composerA, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
        return Unit.INSTANCE;
    }
}
