/*
 * Captures a channel, a program, a list, an index and three flags so that invoke can replay
 * LiveTvScreen.drawProgramDetails on the Composer it receives, in the same argument order as the
 * constructor.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Channel;
import app.model.Program;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelUpdateAction implements Function2 {
    public final Channel channelRef;
    public final Program programRef;
    public final List items;
    public final int index;
    public final boolean isSelected;
    public final boolean isPlaying;
    public final boolean isFavorite;
    /**
     * Not passed as a value: invoke turns it into the changed mask with bit 0 set, the bit Compose
     * reads as forcing recomposition.
     */
    public final int flags;

    public ChannelUpdateAction(Channel channel, Program program, List list, int i, boolean z, boolean z2, boolean z3, int i2) {
        this.channelRef = channel;
        this.programRef = program;
        this.items = list;
        this.index = i;
        this.isSelected = z;
        this.isPlaying = z2;
        this.isFavorite = z3;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // The Integer argument is only unboxed, which throws if it is null; its value plays no
        // part.
        Composer composerA = (Composer) p0;
        ((Integer) p1).intValue();
        Channel channelRef = this.channelRef;
        Program programRef = this.programRef;
        List items = this.items;
        int index = this.index;
        boolean isSelected = this.isSelected;
        boolean isPlaying = this.isPlaying;
        boolean isFavorite = this.isFavorite;
        LiveTvScreen.drawProgramDetails(channelRef, programRef, items, index, isSelected, isPlaying, isFavorite, composerA, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
