/*
 * Stores two strings, a float size and a mask, and replays LiveTvScreen.drawLabel with them when
 * invoked with a Composer.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextSizeAction implements Function2 {
    public final String text;
    public final String label;
    public final float size;
    public final int padding;

    public TextSizeAction(String str, String str2, float f, int i) {
        this.text = str;
        this.label = str2;
        this.size = f;
        this.padding = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composerA = (Composer) p0;
        ((Integer) p1).intValue();
        // padding serves only as the changed mask, with bit 0 set to force an update, and the
        // incoming int is ignored.
        LiveTvScreen.drawLabel(this.text, this.label, this.size, composerA, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1));
        return Unit.INSTANCE;
    }
}
