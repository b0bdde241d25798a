/*
 * Stores an ImageVector, a string, a flag, a long and a mask so that a later invoke with a
 * Composer can repeat LiveTvScreen.iconActionButton with the same arguments.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelSelectAction implements Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector source;
    public final String channelId;
    public final boolean isLive;
    public final long timestamp;
    public final int index;

    public ChannelSelectAction(androidx.compose.ui.graphics.vector.ImageVector icon, String str, boolean z, long j, int i) {
        this.source = icon;
        this.channelId = str;
        this.isLive = z;
        this.timestamp = j;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerA = (Composer) obj;
        ((Integer) obj2).intValue();
        androidx.compose.ui.graphics.vector.ImageVector icon = this.source;
        String str = this.channelId;
        boolean z = this.isLive;
        long j = this.timestamp;
        // The incoming int is unboxed but unused. The stored index, with bit 0 set to force an
        // update, supplies the changed mask instead.
        LiveTvScreen.iconActionButton(icon, str, z, j, composerA, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
        return Unit.INSTANCE;
    }
}
