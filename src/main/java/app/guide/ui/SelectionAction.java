/*
 * Replays one of two composables from stored values: kind 0 calls LiveTvScreen.drawChannelItem
 * with a Channel, and kind 1 calls ComposeWidgetsKt.PrimaryButton with a String. The constructor
 * picks kind, which fixes the payload type the cast in invoke relies on.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Channel;
import app.settings.ComposeWidgetsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionAction implements Function2 {
    public final int kind;
    /**
     * Under kind 0, position is a real argument and extra is the changed mask. Under kind 1,
     * position is the mask and extra is passed last as a plain int.
     */
    public final int position;
    public final Object payload;
    public final boolean isActive;
    public final boolean isSticky;
    public final boolean isMuted;
    public final int extra;

    public SelectionAction(int i, Channel channel, boolean z, boolean z2, boolean z3, int i2) {
        this.kind = 0;
        this.position = i;
        this.payload = channel;
        this.isActive = z;
        this.isSticky = z2;
        this.isMuted = z3;
        this.extra = i2;
    }

    public SelectionAction(String str, boolean z, boolean z2, boolean z3, int i, int i2) {
        this.kind = 1;
        this.payload = str;
        this.isActive = z;
        this.isSticky = z2;
        this.isMuted = z3;
        this.position = i;
        this.extra = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerA = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                int i = this.position;
                Channel channel = (Channel) this.payload;
                boolean z = this.isActive;
                boolean z2 = this.isSticky;
                boolean z3 = this.isMuted;
                // Bit 0 ORed into the stored mask forces the replayed call to recompose instead of
                // skipping.
                LiveTvScreen.drawChannelItem(i, channel, z, z2, z3, composerA, RecomposeScopeImplKt.updateChangedFlags(this.extra | 1));
                return Unit.INSTANCE;
            default:
                ComposeWidgetsKt.PrimaryButton((String) this.payload, this.isActive, this.isSticky, this.isMuted, composerA, RecomposeScopeImplKt.updateChangedFlags(this.position | 1), this.extra);
                return Unit.INSTANCE;
        }
    }
}
